/*
 * Shows the user's collected items as a paged list with pull-to-refresh and load-more, and opens a
 * detail screen when a row is tapped. initData sends the stored user id and the current page
 * together with a type: 1 for a fresh first page, 2 for the next page. The callbacks read that
 * type to decide between replacing and appending rows. page is the shared state: refresh and
 * onResume reset it to 1, load-more raises it before the request, and onFail lowers it back.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetMyCollect
import com.peldera.easecampus.base.conn.bean.MyCollectBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.adapter.MineCollectAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

class MineCollectActivity : AppV4Activity() {
    /*我的收藏*/
    val getMyCollect = GetMyCollect(object : AsyCallBack<MyCollectBean>() {
        override fun onSuccess(toast: String?, type: Int, t: MyCollectBean) {
            if (t.code == 0){
                // Type 1 is a first-page load. An empty result hides the refresh layout and shows
                // the empty text; otherwise the list is replaced with the new rows.
                if (type == 1){
                    if (t.data!!.data!!.isEmpty()){
                        findViewById<View>(R.id.refresh).visibility = View.GONE
                        findViewById<View>(R.id.tv_empty_view).visibility = View.VISIBLE
                    }else {
                        findViewById<View>(R.id.refresh).visibility = View.VISIBLE
                        findViewById<View>(R.id.tv_empty_view).visibility = View.GONE
                        mineCollectAdapter!!.setNewData(t.data!!.data!!)
                    }
                }else {
                    // Type 2 is a next-page load. An empty page means nothing more to load and
                    // only shows a toast; otherwise the rows are appended to the existing list.
                    if (t.data!!.data!!.isEmpty()){
                        UtilToast.show("已加载全部内容")
                    }else mineCollectAdapter!!.addData(t.data!!.data!!)
                }
            }
        }

        override fun onFail(toast: String?, type: Int) {
            // Only a failed load-more is undone. For example, if the request for page 3 fails,
            // page goes back to 2, so the next swipe asks for 3 again. A failed refresh leaves
            // page at 1.
            if (type == 2) page--
        }

        override fun onEnd(toast: String?, type: Int) {
            // Both finish calls run after every request, whichever gesture started it, each with a
            // 500 ms delay.
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
        }
    })

    var page = 1
    var mineCollectAdapter: MineCollectAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_collect)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen returns to the front, including right after onCreate, so this
        // is where the first load happens, with isShow false.
        page = 1
        initData(isShow = false)
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_title).text = "我的收藏"
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                page = 1
                initData()
            }
        })

        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // Increments before the request, so the value sent is the page being asked for:
                // after page 1, this asks for 2. A failed request steps it back in onFail.
                page++
                initData(2)
            }
        })

        findViewById<RecyclerView>(R.id.rv_mine_collect).layoutManager = LinearLayoutManager(context)
        mineCollectAdapter = MineCollectAdapter()
        findViewById<RecyclerView>(R.id.rv_mine_collect).adapter = mineCollectAdapter
        // Passes the tapped row's id to the detail screen as a string extra named "id".
        mineCollectAdapter!!.setOnItemClickListener { adapter, view, pos ->
            startVerifyActivity(RecruitmentDetailActivity::class.java, Intent().putExtra("id", mineCollectAdapter!!.data[pos].id.toString()))
        }
    }

    /**
     * Defaults make a plain call a visible first-page load; load-more passes type 2, and onResume
     * passes isShow false.
     */
    private fun initData(type: Int = 1, isShow: Boolean = true) {
        getMyCollect.id = BaseApplication.basePreferences.userId
        getMyCollect.page = page
        getMyCollect.execute(isShow, type)
    }
}
