/*
 * Shows a morning check-in screen with a horizontal week strip, a check-in button, the ranking
 * list and the user's own rank row. onCreate sets up the views and then calls initData. initData
 * sends GetSignRank with the stored user id, and the callback fills every view from the response.
 * Tapping the button sends PostIndexSign; when its code is zero, the callback calls initData again
 * to reload the button state, the streak and the ranking. Both request objects are property
 * initializers, so they exist before onCreate runs.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetSignRank
import com.peldera.easecampus.base.conn.api.PostIndexSign
import com.peldera.easecampus.base.conn.bean.IndexSignBean
import com.peldera.easecampus.base.conn.bean.SignRankBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.adapter.EarlyClockRankAdapter
import com.peldera.easecampus.main.adapter.HomeClockinAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.activity_early_clock.*

class EarlyClockActivity : AppV4Activity() {


    // These stay null until initView assigns them. The GetSignRank callback dereferences them with
    // !!, so it relies on initView running before initData sends the request, which is the order
    // in onCreate.
    var homeClockinAdapter: HomeClockinAdapter? = null
    var earlyClockRankAdapter: EarlyClockRankAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_early_clock)

        initView()
        initData()
    }

    private fun initView() {

        re_back.clickWithTrigger {
            onBackPressed()
        }
        tv_title.text = "早起打卡"


        rv_early_clock.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        homeClockinAdapter = HomeClockinAdapter()
        rv_early_clock.adapter = homeClockinAdapter
        tv_clock_in.clickWithTrigger {
            // The id is read from preferences on every tap, just before sending, so each request
            // carries the currently stored user id.
            postIndexSign.setId(BaseApplication.basePreferences.userId)
            postIndexSign.execute()
        }

        rv_early_clock_rank.layoutManager = LinearLayoutManager(context)
        earlyClockRankAdapter = EarlyClockRankAdapter()
        rv_early_clock_rank.adapter = earlyClockRankAdapter

    }

    private fun initData() {

        getSignRank.id = BaseApplication.basePreferences.userId
        getSignRank.execute()
    }

    val getSignRank = GetSignRank(object : AsyCallBack<SignRankBean>() {
        override fun onSuccess(toast: String?, type: Int, t: SignRankBean?) {
            // Only a zero code updates the screen. Any other code leaves every view unchanged and
            // shows no message, and a null response throws on the !!.
            if (t!!.code == 0) {
                tv_continue_num.text = t.data!!.`continue`.toString()
                // An is_sign of 0 enables the button in the main colour. Any other value shows it
                // greyed and disabled, so the user cannot send a second check-in from this screen.
                if (t.data.is_sign == 0) {
                    tv_clock_in.text = "立即打卡"
                    tv_clock_in.setBackgroundColor(ContextCompat.getColor(context, R.color.color_main))
                    tv_clock_in.isEnabled = true;
                } else {
                    tv_clock_in.text = "已打卡"
                    tv_clock_in.setBackgroundColor(ContextCompat.getColor(context, R.color.color_E9))
                    tv_clock_in.isEnabled = false;
                }
                homeClockinAdapter!!.setNewData(t.data.week)
                tv_signcount.text = "显示前50名 " + t.data.signcount + "人参与排行"
                earlyClockRankAdapter!!.setNewData(t.data.rank)
                // A null or empty headimg is treated as having no own entry and hides the whole
                // row. myrank itself must be non-null, or the !! throws.
                if (t.data.myrank!!.headimg.isNullOrEmpty()) {
                    sl_self_rank.visibility = View.GONE
                } else {
                    sl_self_rank.visibility = View.VISIBLE
                    // Sorts 1 to 3 show an image in place of the number. Every other value shows
                    // the number as text.
                    when (t.data.myrank.sort) {
                        1 -> {
                            img_self_sort.visibility = View.VISIBLE
                            tv_self_sort.visibility = View.GONE
                            img_self_sort.setImageResource(R.mipmap.icon_37)
                        }
                        2 -> {
                            img_self_sort.visibility = View.VISIBLE
                            tv_self_sort.visibility = View.GONE
                            img_self_sort.setImageResource(R.mipmap.icon_39)
                        }
                        3 -> {
                            img_self_sort.visibility = View.VISIBLE
                            tv_self_sort.visibility = View.GONE
                            img_self_sort.setImageResource(R.mipmap.icon_38)
                        }
                        else -> {
                            img_self_sort.visibility = View.GONE
                            tv_self_sort.visibility = View.VISIBLE
                            // Values below 10 get a leading zero, so a sort of 7 shows "07" and a
                            // sort of 12 shows "12".
                            tv_self_sort.text = if (t.data.myrank.sort!! < 10) "0" + t.data.myrank.sort else t.data.myrank.sort!!.toString()
                        }
                    }
                    GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(t.data.myrank.headimg), img_self_head)
                    tv_self_name.text = t.data.myrank.name
                    tv_self_continue.text = t.data.myrank.`continue`.toString()
                    tv_self_amount.text = t.data.myrank.amount.toString()
                }
            }
        }
    })

    val postIndexSign = PostIndexSign(object : AsyCallBack<IndexSignBean>() {
        override fun onSuccess(toast: String?, type: Int, t: IndexSignBean?) {
            if (t!!.code == 0) {
                // Reloading the rank data switches the button to its disabled state and refreshes
                // the streak and the ranking.
                initData()
            }
            // The server message is shown whatever the code, as long as the response itself is
            // non-null.
            UtilToast.show(t.message)
        }
    })


}
