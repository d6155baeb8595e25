/*
 * Shows a paged counselor list with pull-to-refresh and opens a private chat with the tapped
 * counselor. initData copies the activity's page counter and the current user id into the shared
 * GetCounselorList request and runs it. onCreate, pull-to-refresh and later resumes load page 1
 * with type 0, while load-more increments page and loads with type 1. The callback replaces or
 * appends adapter data according to that type, then turns load-more on or off by comparing page
 * with last_page. The chat_type extra chooses the title, the help page and the room id used to
 * open a chat.
 */
package com.peldera.easecampus.find.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetCounselorList
import com.peldera.easecampus.base.conn.bean.CounselorListBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.find.adapter.ConsultantListAdapter
import com.peldera.easecampus.im.PrivateChatActivity
import com.peldera.easecampus.registerLogin.WebFormatActivity
import com.yh.superhelperx.Activity.AppV4Activity
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

class ConsultantListActivity : AppV4Activity() {

    var consultantListAdapter: ConsultantListAdapter? = null

    /**
     * Page most recently requested; it starts at 1 and is set back to 1 before every type-0 load.
     */
    var page = 1
    /**
     * A single request object is used for all loads; initData overwrites its id and page just
     * before each execute, so the activity's page must already hold the wanted value.
     */
    val getCounselorList = GetCounselorList(
        object :
            AsyCallBack<CounselorListBean>() {
            override fun onSuccess(
                toast: String?,
                type: Int,
                t: CounselorListBean?
            ) {
                // Only code 0 updates the list; any other code leaves both the data and the
                // load-more state unchanged.
                when (t!!.code) {
                    0 -> {
                        // Type 0 replaces the whole list, and an empty first page swaps the
                        // refresh layout for the empty view.
                        if (type == 0) {
                            if (t.data!!.data!!.isEmpty()) {
                                findViewById<TextView>(R.id.tv_empty_view).visibility = View.VISIBLE
                                findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.GONE
                            } else {
                                findViewById<TextView>(R.id.tv_empty_view).visibility = View.GONE
                                findViewById<SmartRefreshLayout>(R.id.refresh).visibility = View.VISIBLE
                            }
                            consultantListAdapter!!.setNewData(t.data.data)
                        } else {
                            // Type 1 appends rows; an empty page only triggers a toast.
                            if (t.data!!.data!!.isEmpty()) {
                                UtilToast.show("已加载全部内容")
                            }
                            consultantListAdapter!!.addData(t.data.data!!)
                        }
                        // When the page just loaded equals last_page, load-more is disabled and
                        // the no-more footer is shown. For example, with last_page 3, loading page
                        // 3 disables it, and a later refresh back to page 1 enables it again.
                        if (page == t.data.last_page) {
                            findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(false)
                            findViewById<LinearLayout>(R.id.ll_no_more).visibility = View.VISIBLE
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
                            findViewById<LinearLayout>(R.id.ll_no_more).visibility = View.GONE
                        }
                    }
                }


            }

            override fun onFail(toast: String?, type: Int) {
                // Undoes the increment made by the load-more listener, so the next load-more asks
                // for the same page again.
                if (type == 1) page--
            }

            override fun onEnd(toast: String?, type: Int) {
                // Both animations are finished because this one callback serves both refresh and
                // load-more.
                findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
                findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore(500)
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consultant_list)
        initView()
        initData()
    }


    /**
     * onCreate already loads page 1, so the first resume only clears this flag instead of loading
     * a second time.
     */
    var isFirstInit = true

    override fun onResume() {
        super.onResume()
        if (!isFirstInit) {
            // Later resumes reload silently from page 1 with type 0, replacing the list.
            page = 1
            initData(isShow = false)
        } else {
            isFirstInit = !isFirstInit
        }
    }

    private fun initView() {
        findViewById<RelativeLayout>(R.id.re_back).clickWithTrigger {
            onBackPressed()
        }
        // chat_type "2" selects the consultation list; any other value, including a missing extra,
        // falls through to the secret-chat variant.
        findViewById<TextView>(R.id.tv_title).text = if (intent.getStringExtra("chat_type") == "2") {
            "咨询师列表"
        } else {
            "咨询师列表(密聊)"
        }
        findViewById<TextView>(R.id.tv_right).text = "帮助"
        findViewById<TextView>(R.id.tv_right).clickWithTrigger {
            if (intent.getStringExtra("chat_type") == "2") {
                startVerifyActivity(
                    WebFormatActivity::class.java, Intent()
                        .putExtra("title", "咨询帮助")
                        .putExtra("type", "13")
                )
            } else {
                startVerifyActivity(
                    WebFormatActivity::class.java, Intent()
                        .putExtra("title", "密聊帮助")
                        .putExtra("type", "12")
                )
            }
        }

        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshListener {
            page = 1
            initData()
        }
        findViewById<SmartRefreshLayout>(R.id.refresh).setOnLoadMoreListener {
            // page is incremented before the request; onFail takes it back if the request fails.
            page++
            initData(1)
        }

        findViewById<RecyclerView>(R.id.rv_consultant_list).layoutManager = LinearLayoutManager(context)
        consultantListAdapter = ConsultantListAdapter()
        findViewById<RecyclerView>(R.id.rv_consultant_list).adapter = consultantListAdapter
        consultantListAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (consultantListAdapter?.data!![position].user_id != BaseApplication.basePreferences.userId) {
                when (intent.getStringExtra("chat_type")) {
                    "2" -> {//咨询
                        startVerifyActivity(
                            PrivateChatActivity::class.java,
                            Intent()
                                .putExtra("id", "${consultantListAdapter!!.data[position]!!.id}")
                                .putExtra(
                                    "room_id",
                                    consultantListAdapter!!.data[position]!!.room_id2
                                )
                        )
                    }
                    else -> {//密聊
                        startVerifyActivity(
                            PrivateChatActivity::class.java,
                            Intent()
                                .putExtra("id", "${consultantListAdapter!!.data[position]!!.id}")
                                .putExtra(
                                    "room_id",
                                    consultantListAdapter!!.data[position]!!.room_id3
                                )
                        )
                    }
                }
            } else {
                UtilToast.show("不能咨询自己")
            }
        }
    }

    /**
     * type defaults to 0 (replace) and isShow to true; the onResume reload passes isShow false.
     */
    private fun initData(type: Int = 0, isShow: Boolean = true) {
        getCounselorList.apply {
            id = BaseApplication.basePreferences.userId
            page = this@ConsultantListActivity.page
        }.execute(isShow, type)
    }
}
