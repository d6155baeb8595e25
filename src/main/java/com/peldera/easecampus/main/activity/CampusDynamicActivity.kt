/*
 * Shows a paged list of campus activities with pull-to-refresh and load-more, and marks an unread
 * item as read when it is tapped. onCreate sets the layout, initView wires the refresh layout and
 * adapter, and then initData fetches the first page. The shared page field drives every list
 * request: refresh resets it to 1, load-more increments it, and the list callback replaces or
 * appends adapter data according to the type passed to execute. A tap on an unread item posts a
 * read request, and its success updates that item and redraws the list.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetActivityList
import com.peldera.easecampus.base.conn.api.PostActivityRead
import com.peldera.easecampus.base.conn.bean.ActivityListBean
import com.peldera.easecampus.base.conn.bean.ActivityReadBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.adapter.CampusDynamicAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

class CampusDynamicActivity : AppV4Activity() {
    var campusDynamicAdapter: CampusDynamicAdapter? = null
    /**
     * 1-based page index sent with each list request; it is never rolled back, so after an empty
     * load-more page the next pull still asks for the following number.
     */
    var page: Int = 1
    val getActivityList =
        GetActivityList(object : AsyCallBack<ActivityListBean>() {
            override fun onSuccess(
                toast: String?,
                type: Int,
                t: ActivityListBean?
            ) {
                // A non-zero code leaves both the list and the empty view unchanged.
                if (t!!.code == 0) {
                    // Type 1 comes from the first load and from pull-to-refresh; an empty result
                    // hides the refresh layout and shows the empty text instead.
                    if (type == 1) {
                        if (t.data!!.data!!.isEmpty()) {
                            findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
                            findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.GONE
                        } else {
                            findViewById<TextView>(R.id.tv_empty_view).visibility = View.GONE
                            findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.VISIBLE
                        }
                        // setNewData swaps in the whole list, dropping items that earlier
                        // load-more pages added.
                        campusDynamicAdapter!!.setNewData(t.data.data)
                    } else {
                        // On load-more, an empty page only shows a toast, so after an empty page 3
                        // the next pull asks for page 4.
                        if (t.data!!.data!!.isEmpty()) {
                            UtilToast.show("已加载全部内容")
                        }
                        campusDynamicAdapter!!.addData(t.data.data!!)
                    }
                }
            }

            // Both finish calls run for every request type, so whichever animation is active stops
            // after a 500 ms delay.
            override fun onEnd(toast: String?, type: Int) {
                findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
            }

        })

    val postActivityRead =
        PostActivityRead(object : AsyCallBack<ActivityReadBean>() {
            override fun onSuccess(
                toast: String?,
                type: Int,
                obj: Any?,
                t: ActivityReadBean?
            ) {
                // obj is the clicked item itself, so a refresh that replaces the data in between
                // cannot make this mark a different item or go out of range.
                if (t!!.code == 0) {
                    (obj as ActivityListBean.Data.DataX).is_read = 1
                    // Redraws every row, so the read mark shows on the item wherever it now sits
                    // in the list.
                    campusDynamicAdapter!!.notifyDataSetChanged()
                }
            }

        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView looks up views by id.
        setContentView(R.layout.activity_campus_dynamic)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title).text = "校园动态"

        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // page is reset before initData, so the request asks for page 1 with type 1 and
                // its result replaces the list.
                page = 1
                initData()
            }

        })
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // page is incremented before the request, so from page 1 the first load-more asks
                // for page 2.
                page++
                initData(2)
            }

        })

        findViewById<RecyclerView>(R.id.rv_campus_dynamic).layoutManager = LinearLayoutManager(context)
        campusDynamicAdapter = CampusDynamicAdapter()
        findViewById<RecyclerView>(R.id.rv_campus_dynamic).adapter = campusDynamicAdapter
        campusDynamicAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Only items with is_read 0 send a request; taps on read items do nothing.
                if (campusDynamicAdapter!!.data[position].is_read == 0){
                    // One postActivityRead object is shared by all taps, and its fields are
                    // overwritten before each execute.
                    postActivityRead.id = BaseApplication.basePreferences.userId
                    postActivityRead.activity_id = campusDynamicAdapter!!.data[position].id.toString()
                    // the item is passed along with the request so onSuccess can mark it read
                    postActivityRead.execute(position, campusDynamicAdapter!!.data[position])
                }

            }

        })
    }

    // type 1 replaces the list, any other type appends a page
    private fun initData(type:Int = 1) {
        // The single getActivityList object is reused, with its id and page fields set anew on
        // every call.
        getActivityList.id = BaseApplication.basePreferences.userId
        getActivityList.page = page
        getActivityList.execute(type)

    }

}
