/*
 * Shows a paged list of announcements for the stored user, with pull-to-refresh, load-more and a
 * tap-through to a detail screen. The page counter and the single GetAnnounceList request object
 * are the shared state. initData copies the user id and page into the request and executes it with
 * a type, which the callback gets back to decide whether to replace the list (type 1) or append
 * (type 2). onEnd stops both the refresh and load-more indicators after a 500 ms delay.
 */
package com.peldera.easecampus.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetAnnounceList
import com.peldera.easecampus.base.conn.bean.AnnounceListBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.adapter.CampusBulletinAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.activity_campus_bulletin.*

class CampusBulletinActivity : AppV4Activity() {

    var campusBulletinAdapter: CampusBulletinAdapter? = null
    // Page numbers start at 1: refresh resets to 1, and load-more increments first, so the first
    // load-more requests page 2.
    var page=1
    val getAnnounceList = GetAnnounceList(object : AsyCallBack<AnnounceListBean>() {
            override fun onSuccess(toast: String?, type: Int, t: AnnounceListBean?) {
                // Only code 0 changes the list; any other code leaves the shown items as they
                // were.
                if (t!!.code==0){
                    // type 1 replaces the list (first page / refresh), otherwise appends the next page
                    if (type==1){
                        // An empty first page swaps the refresh layout for the empty-view text; a
                        // non-empty one swaps them back.
                        if (t.data!!.data!!.isEmpty()){
                            refresh.visibility=View.GONE
                            tv_empty_view.visibility=View.VISIBLE
                        }else{
                            refresh.visibility=View.VISIBLE
                            tv_empty_view.visibility=View.GONE
                        }
                        campusBulletinAdapter!!.setNewData(t.data.data)
                    }else{
                        campusBulletinAdapter!!.addData(t.data!!.data!!)
                        // An empty appended page means the data has run out.
                        if (t.data!!.data!!.isEmpty()) {
                            UtilToast.show("已加载全部内容")
                        }
                    }
                }
            }

            override fun onEnd(toast: String?, type: Int) {
                // Both are finished because the callback cannot tell whether a refresh or a
                // load-more started the request.
                refresh.finishRefresh(500)
                refresh.finishLoadMore(500)
            }
        })
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_campus_bulletin)
        // initView must run before initData, since the callback dereferences the adapter it
        // creates with !!.
        initView()
        initData()
    }

    private fun initView() {
        re_back.clickWithTrigger { onBackPressed() }
        tv_title.text="公告"
        refresh.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // Resetting to 1 with the default type 1 makes the response replace the whole
                // list.
                page=1
                initData()
            }

        })
        refresh.setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // The page moves forward before the call so the request asks for the next page,
                // and type 2 makes the callback append it.
                page++
                initData(2)
            }

        })
        rv_campus_bulletin.layoutManager = LinearLayoutManager(context)
        campusBulletinAdapter = CampusBulletinAdapter()
        rv_campus_bulletin.adapter = campusBulletinAdapter
        // Title and content are read from the adapter's data at the tapped position and passed as
        // extras to the detail screen.
        campusBulletinAdapter!!.setOnItemClickListener { adapter, view, position ->
            startVerifyActivity(CampusBulletinDetailActivity::class.java,Intent().putExtra("title",campusBulletinAdapter!!.data[position].title).putExtra("content",campusBulletinAdapter!!.data[position].content))
        }
    }

    private fun initData(type: Int = 1) {
        // The user id is read again on every request, so it always comes from the current
        // preferences.
        getAnnounceList.id = BaseApplication.basePreferences.userId
        getAnnounceList.page = page
        getAnnounceList.execute(type)
    }

}
