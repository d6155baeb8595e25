/*
 * Shows one tab's paged recruitment history in a refreshable list. The fragment's position among
 * the fragment manager's fragments serves both as the status filter sent to the server and as the
 * status passed to the detail screen. Resume and pull-to-refresh reset page to 1 and replace the
 * list, while load-more advances page and appends. One shared request object carries id, status
 * and page into execute, and its callback reads the type argument (0 replace, 1 append) to decide
 * how to apply the result.
 */
package com.peldera.easecampus.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetRecruitHistory
import com.peldera.easecampus.base.conn.bean.RecruitHistoryBean
import com.peldera.easecampus.main.activity.HistoryRecruitmentActivity
import com.peldera.easecampus.main.activity.RecruitmentDetailActivity
import com.peldera.easecampus.main.adapter.HistoryRecruitmentAdapter
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.fragment_history_recruitment.*

class HistoryRecruitmentFragment : AppV4Fragment() {
    var historyRecruitmentAdapter: HistoryRecruitmentAdapter? = null
    // Next page to request; both callers that load with type 0 reset it to 1 first.
    var page = 1
    override fun layoutId(): Int {
        return R.layout.fragment_history_recruitment
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onResume() {
        // Runs on every resume, including the first, so the first page is fetched here rather than
        // in initView.
        page = 1
        initData(type = 0, isShow = false)
        super.onResume()
    }

    private fun initView() {
        refresh.setOnRefreshListener {
            page = 1
            initData()
        }
        refresh.setOnLoadMoreListener {
            // The page is advanced before the request; a failed load-more gives it back.
            page++
            initData(1)
        }
        rv_history_recruitment.layoutManager = LinearLayoutManager(context)
        historyRecruitmentAdapter = HistoryRecruitmentAdapter()
        // The index is read once at setup; the click handler forwards it as the detail screen's
        // status, matching the status filter used in requests.
        historyRecruitmentAdapter!!.currentTab = fragmentManager!!.fragments.indexOf(this)
        rv_history_recruitment.adapter = historyRecruitmentAdapter
        historyRecruitmentAdapter!!.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(
                RecruitmentDetailActivity::class.java,
                Intent().putExtra(
                    "id",
                    historyRecruitmentAdapter!!.data[position].id.toString()
                ).putExtra(
                    "status",
                    historyRecruitmentAdapter!!.currentTab.toString()
                )
            )
        }
    }

    private fun initData(type: Int = 0, isShow: Boolean = true) {
        getRecruitHistory.id = BaseApplication.basePreferences.userId
        // The tab position of this fragment is used as the status filter
        getRecruitHistory.status = fragmentManager!!.fragments.indexOf(this).toString()
        getRecruitHistory.page = page
        getRecruitHistory.execute(isShow, type)
    }

    val getRecruitHistory = GetRecruitHistory(object : AsyCallBack<RecruitHistoryBean>() {
        override fun onSuccess(toast: String?, type: Int, t: RecruitHistoryBean?) {
            // A response can arrive after the view is destroyed, when the synthetic view
            // references would fail, so the callback returns early.
            if (view == null) return
            if (t!!.code == 0) {
                // Only the fragment at index 1 reports recruit_note to the host activity, and the
                // cast requires the returned object to implement DataCallBack.
                if (fragmentManager!!.fragments.indexOf(this@HistoryRecruitmentFragment) == 1) {
                    getAppCallBack(HistoryRecruitmentActivity::class.java).run {
                        (this as HistoryRecruitmentActivity.DataCallBack).onUnReadNum(
                            t.data!!.recruit_note!!
                        )
                    }
                }
                // Type 0 replaces the data and switches between the list and the empty view; type
                // 1 appends and only shows a toast for an empty page, leaving visibility
                // unchanged.
                if (type == 0) {
                    if (t.data!!.list!!.data!!.isNotEmpty()) {
                        refresh.visibility = View.VISIBLE
                        tv_empty_view.visibility = View.GONE
                    } else {
                        refresh.visibility = View.GONE
                        tv_empty_view.visibility = View.VISIBLE
                    }
                    historyRecruitmentAdapter!!.setNewData(t.data!!.list!!.data)
                } else {
                    if (t.data!!.list!!.data!!.isEmpty()) UtilToast.show("已加载全部内容")
                    historyRecruitmentAdapter!!.addData(t.data!!.list!!.data!!)
                }
            } else if (type == 1) page--
        }

        // Like a non-zero code, a failure rolls back only a load-more; a refresh needs no rollback
        // since page is already 1.
        override fun onFail(toast: String?, type: Int) {
            if (type == 1) page--
        }

        override fun onEnd(toast: String?, type: Int) {
            if (view == null) return
            // Both indicators are closed whichever action started the request, each after a 500 ms
            // delay.
            refresh.finishRefresh(500)
            refresh.finishLoadMore(500)
        }
    })
}
