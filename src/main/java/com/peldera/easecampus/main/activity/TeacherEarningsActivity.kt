/*
 * Shows a teacher's coin balance, total income and a paged list of income records. initData sends
 * GetUserIncome with the stored user id and the current page. Pull-to-refresh resets page to 1 and
 * passes 0, and load-more increments page and passes 1. The callback always refreshes the two
 * summary labels, then replaces the list when type is 0 and appends to it otherwise. onEnd stops
 * both refresh animations.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetUserIncome
import com.peldera.easecampus.base.conn.bean.UserIncomeBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.adapter.TeacherEarningsAdapter
import com.peldera.easecampus.registerLogin.WebFormatActivity
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

/**
 * 老师-我的收益
 */
class TeacherEarningsActivity : AppV4Activity() {
    var teacherEarningsAdapter: TeacherEarningsAdapter? = null
    /**
     * Page number shared by the listeners and initData. It must be set before initData copies it
     * into the request. For example, two load-mores after the first load request page 3.
     */
    var page: Int = 1
    val getUserIncome = GetUserIncome( object : AsyCallBack<UserIncomeBean>() {
        override fun onSuccess(toast: String, type: Int, t: UserIncomeBean) {
            if (t.code == 0){
                findViewById<TextView>(R.id.tv_mine_ecoin).text = "奇币:            ${t.data!!.ecoin}"
                findViewById<TextView>(R.id.tv_mine_income).text = "总收入:        ${t.data.income}        暂存"
                // Type 0 comes from onCreate and pull-to-refresh, and the first page replaces the
                // adapter data. An empty first page hides the list and shows the empty text, and
                // in that case setNewData is not called.
                if (type == 0){
                    if (t.data.list!!.data!!.isEmpty()){
                        findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
                    }else{
                        findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_empty_view).visibility = View.GONE
                        teacherEarningsAdapter!!.setNewData(t.data.list!!.data)
                    }

                }else{
                    // An empty later page means the end of the data. The toast says so, and
                    // addData then adds nothing.
                    if (t.data.list!!.data!!.isEmpty())
                        UtilToast.show("已加载全部内容")

                    teacherEarningsAdapter!!.addData(t.data.list!!.data!!)
                }
            }
        }

        // Both finish calls run after every request, because the same callback serves refresh and
        // load-more. Each stops its animation after 500 ms.
        override fun onEnd(toast: String, type: Int) {
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_earnings)
        initView()
        initData()
    }

    private fun initView() {

        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title).text = "我的收益"

        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            page=1
            initData()
        }
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            // page is raised before the request, so that page is what gets asked for next.
            page++
            initData(1)
        }

        // Faq
        findViewById<ImageView>(R.id.img_faq).clickWithTrigger {
            // The help page is opened with a title and type "4" as extras.
            startVerifyActivity(WebFormatActivity::class.java, Intent().putExtra("title", "暂存奇币帮助").putExtra("type", "4"))
        }

        findViewById<RecyclerView>(R.id.rv_teacher_earnings).layoutManager = LinearLayoutManager(context)
        teacherEarningsAdapter = TeacherEarningsAdapter()
        findViewById<RecyclerView>(R.id.rv_teacher_earnings).adapter = teacherEarningsAdapter

    }

    /**
     * type 0 replaces the list and any other value appends. It is passed to execute, and onSuccess
     * branches on the type it receives.
     */
    private fun initData(type: Int = 0) {

        getUserIncome.id = BaseApplication.basePreferences.userId
        getUserIncome.page = page
        getUserIncome.execute(type)
    }
}
