/*
 * Builds the daily-task screen for the stored user. It sends one reusable GetUserDayTask request
 * and shows the reply's coins, level badge, experience progress and task list. onCreate sets up
 * the views, then loads the data with execute(true). onResume reloads with execute(false) on every
 * resume except the first, which follows directly after onCreate's own load. Tapping the status
 * view of any task that is not marked completed opens EarlyClockActivity through
 * startVerifyActivity.
 */
package com.peldera.easecampus.main.activity

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaeger.library.StatusBarUtil
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetUserDayTask
import com.peldera.easecampus.base.conn.bean.UserDayTaskBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.adapter.DailyTaskAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilStatusBar
import kotlinx.android.synthetic.main.activity_daily_task.*

class DailyTaskActivity : AppV4Activity() {

    // Lets the first onResume skip its reload, because onCreate has already requested the data.
    // After it is cleared, every later resume refreshes the screen.
    var isFirstInit = true

    var dailyTaskAdapter: DailyTaskAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_daily_task)
        UtilStatusBar.transparencyBar(this)
        StatusBarUtil.setLightMode(this)
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (!isFirstInit) {
            // Passes false where onCreate's call passes the default true, so refreshes after
            // returning to the screen use the other execute mode.
            initData(false)
        } else {
            isFirstInit = false
        }
    }

    private fun initView() {
        re_back.clickWithTrigger {
            this@DailyTaskActivity.onBackPressed()
        }

        rv_daily_task.layoutManager = LinearLayoutManager(context)
        dailyTaskAdapter = DailyTaskAdapter()
        rv_daily_task.adapter = dailyTaskAdapter
        dailyTaskAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.sl_status) {
                // Reads the row from the adapter's current list. Any status other than the
                // completed text, including null, opens the verify flow.
                if (dailyTaskAdapter!!.data[position].status != "已完成") {
                    startVerifyActivity(EarlyClockActivity::class.java)
                }
            }
        }
    }

    /**
     * 获取每日任务
     */
    val getUserDayTask = GetUserDayTask(object : AsyCallBack<UserDayTaskBean>() {

        @SuppressLint("SetTextI18n")
        override fun onSuccess(toast: String?, type: Int, t: UserDayTaskBean?) {
            // Only code 0 updates the views, so any other code leaves the previous values on
            // screen. The !! on t and data throw if either is null.
            if (t!!.code == 0) {
                tv_coin_num.text = "奇币:" + t.data!!.ecoin
                tv_level.text = t.data.level
                // A level name outside the four known ones gets the same badge as the first level.
                img_level.setImageResource(
                    when (t.data.level) {
                        "青铜勋章" -> R.mipmap.icon_113
                        "白银勋章" -> R.mipmap.icon_114
                        "黄金勋章" -> R.mipmap.icon_115
                        "钻石勋章" -> R.mipmap.icon_116
                        else -> R.mipmap.icon_113
                    }
                )

                circleProgress.setMaxValue(t.data.next_exp!!)
                tv_total_exp.text = t.data.next_exp.toString()
                circleProgress.setValue(t.data.exp!!)
                tv_user_exp.text = "${t.data.exp.toString()}经验"
                // The experience ratio is a float division. For example, exp 30 with next_exp 100
                // gives 0.3, which falls in the second band, so only img_level_one shows icon_74.
                // A next_exp of 0 gives Infinity or NaN; both fail every lower-bound test and
                // reach the final branch.
                val expRatio = t.data.exp.toFloat() / t.data.next_exp
                //规则0.15 - 0.5 - 0.85 35%
                if (expRatio < 0.15f) {
                    img_level_one.setImageResource(R.mipmap.icon_73)
                    img_level_two.setImageResource(R.mipmap.icon_73)
                    img_level_three.setImageResource(R.mipmap.icon_73)
                } else if (expRatio >= 0.15f && expRatio < 0.5f) {
                    img_level_one.setImageResource(R.mipmap.icon_74)
                    img_level_two.setImageResource(R.mipmap.icon_73)
                    img_level_three.setImageResource(R.mipmap.icon_73)
                } else if (expRatio >= 0.5f && expRatio < 0.85f) {
                    img_level_one.setImageResource(R.mipmap.icon_74)
                    img_level_two.setImageResource(R.mipmap.icon_74)
                    img_level_three.setImageResource(R.mipmap.icon_73)
                } else {
                    img_level_one.setImageResource(R.mipmap.icon_74)
                    img_level_two.setImageResource(R.mipmap.icon_74)
                    img_level_three.setImageResource(R.mipmap.icon_74)
                }
                // Replaces the adapter's whole list, so positions in the click listener index the
                // latest tasks.
                dailyTaskAdapter!!.setNewData(t.data.tasks)
            }
        }
    })

    // Fills in the user id on the shared request object before each execute and forwards isShow to
    // it.
    private fun initData(isShow: Boolean = true) {
        getUserDayTask.apply {
            id = BaseApplication.basePreferences.userId
            execute(isShow)
        }
    }
}
