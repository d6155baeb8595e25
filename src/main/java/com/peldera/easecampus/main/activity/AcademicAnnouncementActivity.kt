/*
 * Shows a paged list of academic announcements with pull-to-refresh and load-more. initData sends
 * the user id and the current page through getIndexEduList. Its callback replaces the adapter's
 * data for type 0, appends for other types, and onEnd stops the refresh layout's animations.
 * Tapping an unread item flips its is_read flag in place and reports it through postIndexEduRead.
 * page is shared state: refresh resets it to 1, and load-more increments it before each request.
 */
package com.peldera.easecampus.main.activity

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetIndexEduList
import com.peldera.easecampus.base.conn.api.PostIndexEduRead
import com.peldera.easecampus.base.conn.bean.IndexEduListBean
import com.peldera.easecampus.base.conn.bean.IndexEduReadBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.main.adapter.AcademicAnnouncementListAdapter
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

class AcademicAnnouncementActivity : AppV4Activity() {

    var academicAnnouncementListAdapter: AcademicAnnouncementListAdapter? = null

    /**
     * Page number sent with the next request, starting at 1. initData reads it, so it must be set
     * before that call.
     */
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_academic_announcement)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title).text = "教务公告"
        // Refresh resets to page 1 and uses the default type 0, so the first page replaces the
        // whole list rather than adding to it.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            page = 1
            initData()
        }
        // Load-more advances the page first and passes type 1, so the reply is appended. For
        // example, a refresh followed by two loads leaves page at 3.
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            page++
            initData(1)
        }
        findViewById<RecyclerView>(R.id.rv_academic_announcement).layoutManager =
            LinearLayoutManager(context)
        academicAnnouncementListAdapter = AcademicAnnouncementListAdapter()
        findViewById<RecyclerView>(R.id.rv_academic_announcement).adapter =
            academicAnnouncementListAdapter
        academicAnnouncementListAdapter!!.setOnItemClickListener { adapter, view, position ->
            // Mark an unread announcement as read locally and report it to the server
            if (academicAnnouncementListAdapter!!.data[position].is_read == 0) {
                // The flag is set before the request, so a second tap on the same row finds
                // is_read 1 and sends nothing more.
                academicAnnouncementListAdapter!!.data[position].is_read = 1
                academicAnnouncementListAdapter!!.notifyDataSetChanged()
                postIndexEduRead.id = BaseApplication.basePreferences.getUserId()
                postIndexEduRead.edu_id = academicAnnouncementListAdapter!!.data[position].id.toString()
                postIndexEduRead.execute()
            }
        }
    }

    /**
     * type is forwarded to execute. onSuccess treats 0 as replacing the list and any other value
     * as appending to it.
     */
    private fun initData(type:Int = 0) {
        getIndexEduList.id = BaseApplication.basePreferences.getUserId()
        getIndexEduList.page = page
        getIndexEduList.execute(type)
    }

    /**
     * Created as a property initializer, so it exists before onCreate runs initView and initData,
     * even though it is declared below them.
     */
    val getIndexEduList: GetIndexEduList =
        GetIndexEduList(object : AsyCallBack<IndexEduListBean?>() {
            override fun onSuccess(toast: String?, type: Int, t: IndexEduListBean?) {
                // Only code 0 is handled; any other code leaves the list and views unchanged.
                when (t!!.code) {
                    0 -> {
                        if (type == 0) {
                            if (t.data!!.data!!.isEmpty()) {
                                findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
                                findViewById<SmartRefreshLayout>(R.id.refresh).visibility =
                                    View.GONE
                            } else {
                                findViewById<TextView>(R.id.tv_empty_view).visibility = View.GONE
                                findViewById<SmartRefreshLayout>(R.id.refresh).visibility =
                                    View.VISIBLE
                            }
                            academicAnnouncementListAdapter!!.setNewData(t.data.data)
                        } else {
                            // An empty further page only adds a toast; addData still runs with the
                            // empty list.
                            if (t.data!!.data!!.isEmpty()) {
                                UtilToast.show("已加载全部内容")
                            }
                            academicAnnouncementListAdapter!!.addData(t.data.data!!)
                        }
                    }
                }
            }

            // Called after either kind of request, so it finishes both refresh and load-more, each
            // with a 500 ms delay.
            override fun onEnd(toast: String?, type: Int) {
                findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
            }
        })

    val postIndexEduRead : PostIndexEduRead =
        PostIndexEduRead(object : AsyCallBack<IndexEduReadBean?>() {
            // The reply is not used; the row was already marked read before the request was sent.
            override fun onSuccess(toast: String?, type: Int, t: IndexEduReadBean?) {
                when (t!!.code) {
                    0 ->{

                    }
                }
            }
        })

}
