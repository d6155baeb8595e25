/*
 * Shows a paged account list for the current user, with pull-to-refresh and load-more. The tab's
 * position in the fragment manager's list picks both the request type and the adapter's
 * currentPage, and the page field holds the page to ask for. initData fills getUserAccount and
 * executes it with 1 for a fresh first page or 2 for load-more. The callback replaces the rows on
 * 1 and appends them on 2, and onEnd stops both refresh animations.
 */
package com.peldera.easecampus.main.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetUserAccount
import com.peldera.easecampus.base.conn.bean.UserAccountBean
import com.peldera.easecampus.main.adapter.DetailListAdapter
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

class DetailListFragment : AppV4Fragment() {

    override fun layoutId() = R.layout.fragment_detail_list


    /**
     * 初始化视图和数据
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh)
            .apply {
                setOnRefreshListener {
                    // Refresh resets to page 1 and runs with the default type 1, so the list is
                    // replaced rather than extended.
                    page = 1
                    initData()
                }
                setOnLoadMoreListener {
                    // page is raised before the request; the callbacks lower it again when a
                    // load-more fails or returns a non-zero code.
                    page++
                    initData(2)
                }
            }
        view!!.findViewById<RecyclerView>(R.id.rv_detail_list).layoutManager =
            LinearLayoutManager(context)
        detailListAdapter = DetailListAdapter()
        view!!.findViewById<RecyclerView>(R.id.rv_detail_list).adapter =
            detailListAdapter
    }

    var page = 1
    private fun initData(type: Int = 1) {
        detailListAdapter!!.currentPage =
            fragmentManager!!.fragments.indexOf(this) + 1
        getUserAccount.id = BaseApplication.basePreferences.userId
        getUserAccount.type =
            (fragmentManager!!.fragments.indexOf(this) + 1).toString()
        getUserAccount.page = page
        getUserAccount.execute(type)
    }


    var detailListAdapter: DetailListAdapter? = null

    val getUserAccount: GetUserAccount = GetUserAccount(object : AsyCallBack<UserAccountBean>() {

        override fun onSuccess(toast: String?, type: Int, t: UserAccountBean?) {
            if (view == null) return
            if (t!!.code == 0) {
                // Type 1 shows either the empty text or the list, depending on whether rows came
                // back, and then replaces the adapter data.
                if (type == 1) {
                    if (t.data!!.data!!.isEmpty())
                        view!!.findViewById<TextView>(R.id.tv_empty_view).also {
                            it.visibility = View.VISIBLE
                            view!!.findViewById<RecyclerView>(R.id.rv_detail_list).visibility =
                                View.GONE
                        }
                    else
                        view!!.findViewById<TextView>(R.id.tv_empty_view).also {
                            it.visibility = View.GONE
                            view!!.findViewById<RecyclerView>(R.id.rv_detail_list).visibility =
                                View.VISIBLE
                        }
                    detailListAdapter!!.setNewData(t.data.data)
                } else {
                    // An empty extra page means the end was reached: a toast is shown and page
                    // keeps its raised value.
                    if (t.data!!.data!!.isEmpty()) {
                        UtilToast.show("已加载全部内容")
                    } else {
                        detailListAdapter!!.addData(t.data.data!!)
                    }
                }
            } else if (type == 2) page--
        }

        // A failed load-more gives its page back, so the next load-more asks for it again.
        override fun onFail(toast: String?, type: Int) {
            if (type == 2) page--
        }

        override fun onEnd(toast: String?, type: Int) {
            if (view == null) return
            // Both finish calls run whichever gesture started the request, each with a 500 ms
            // delay.
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
        }

    })

}
