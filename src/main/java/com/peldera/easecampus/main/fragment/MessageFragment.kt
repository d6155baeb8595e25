/*
 * Shows the user's notices page by page, marks a tapped notice as read and opens the screen for
 * its message type. Pull-to-refresh resets page to 1 and requests with type 0. Load-more advances
 * page and requests with type 1. onSuccess uses that type to either replace the list or append to
 * it. A tap on an unread row goes through DataCallBack to readMessage. The read callback then
 * lowers unReadNum and reports it to the host MessageNotificationActivity, so page, unReadNum and
 * messagePosition are shared by all these paths.
 */
package com.peldera.easecampus.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.GetUserNoticeNote
import com.peldera.easecampus.base.conn.api.PostUserReadNote
import com.peldera.easecampus.base.conn.bean.UserNoticeNoteBean
import com.peldera.easecampus.base.conn.bean.UserReadNoteBean
import com.peldera.easecampus.liveClassroom.activity.LiveClassroomActivity
import com.peldera.easecampus.main.activity.HistoryRecruitmentActivity
import com.peldera.easecampus.main.activity.MessageNotificationActivity
import com.peldera.easecampus.main.activity.RecruitmentApplyListActivity
import com.peldera.easecampus.main.activity.RecruitmentDetailActivity
import com.peldera.easecampus.main.adapter.MessageAdapter
import com.yh.superhelperx.app.AppCallBack
import com.yh.superhelperx.fragment.AppV4Fragment
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast
import kotlinx.android.synthetic.main.fragment_message.*
import kotlinx.android.synthetic.main.fragment_message.view.*

class MessageFragment : AppV4Fragment() {
    override fun layoutId() = R.layout.fragment_message

    var messageAdapter: MessageAdapter? = null
    // Set from the server's count on each first-page load and lowered by one on each successful
    // read post; the host activity shows this value.
    var unReadNum = 0
    // One-based page number sent with each request; only refresh and refreshData set it back to 1.
    var page = 1
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        // Registers the callback that the click handler later fetches by this class through
        // BaseApplication.
        setAppCallBack(DataCallBack())
        refresh.setOnRefreshListener {
            page = 1
            initData()
        }
        // Load-more passes 1 as the request type, so onSuccess appends the page instead of
        // replacing the list.
        refresh.setOnLoadMoreListener {
            page++
            initData(1)
        }
        rv_message.layoutManager = LinearLayoutManager(context)
        messageAdapter = MessageAdapter()
        rv_message.adapter = messageAdapter
        messageAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (messageAdapter!!.data.get(position).is_read == 0) {
                (BaseApplication.INSTANCE.getAppCallBack(MessageFragment::class.java) as DataCallBack).getReadMessage(position)
                // Marks the row read right away so it redraws without waiting for the server; the
                // read callback sets the same flag again on success.
                messageAdapter!!.data.get(position).is_read = 1
                messageAdapter!!.notifyDataSetChanged()
            }
            //查看消息信息类型
            when (messageAdapter!!.data.get(position).msg_type.toString()) {
                "1" -> {
                    // Type 1 only closes the host activity; types with no branch below do nothing
                    // beyond the read marking above.
                    activity!!.finish()
                }
                "2" -> {
                    startVerifyActivity(HistoryRecruitmentActivity::class.java)
                }
                "3" -> {
                    startVerifyActivity(
                        RecruitmentApplyListActivity::class.java,
                        Intent().putExtra("id", messageAdapter!!.data.get(position).p_id)
                    )
                }
                "4" -> {
                    startVerifyActivity(
                        RecruitmentDetailActivity::class.java,
                        Intent().putExtra("id", messageAdapter!!.data.get(position).p_id)
                    )
                }
                "7" -> {
                    startVerifyActivity(
                        LiveClassroomActivity::class.java,
                        Intent().putExtra("id", messageAdapter!!.data.get(position).p_id)
                    )
                }
            }
        }
    }

    // Type 0 (the default) means a first-page load whose result replaces the list and updates the
    // empty view and unread count.
    private fun initData(type: Int = 0) {
        getUserNoticeNote.id = BaseApplication.basePreferences.getUserId()
        getUserNoticeNote.type = "2"
        getUserNoticeNote.page = page
        getUserNoticeNote.execute(type)
    }

    val getUserNoticeNote = GetUserNoticeNote(
        object : AsyCallBack<UserNoticeNoteBean>() {
            override fun onSuccess(toast: String?, type: Int, t: UserNoticeNoteBean?) {
                // A non-zero code leaves the list and count untouched.
                if (t!!.code == 0) {
                    if (type == 0) {
                        if (t.data!!.list!!.data!!.isEmpty()) {
                            requireView().rv_message.visibility = View.GONE
                            requireView().tv_empty_view.visibility = View.VISIBLE
                        } else {
                            requireView().rv_message.visibility = View.VISIBLE
                            requireView().tv_empty_view.visibility = View.GONE
                        }
                        // For example, count 3 makes the host show 3, and two successful reads
                        // later it shows 1.
                        unReadNum = t.data!!.count!!
                        (activity as MessageNotificationActivity).getUnreadNum(
                            1,
                            unReadNum
                        )
                        messageAdapter!!.setNewData(t.data!!.list!!.data)
                    } else {
                        // An empty appended page only shows a toast; the incremented page is kept.
                        if (t.data!!.list!!.data!!.isEmpty()) {
                            UtilToast.show("已加载全部内容")
                        }
                        messageAdapter!!.addData(t.data!!.list!!.data!!)
                    }
                }
            }

            // Runs after either kind of request, so both the refresh and load-more indicators are
            // stopped, each after 500 ms.
            override fun onEnd(toast: String?, type: Int) {
                refresh.finishRefresh(500)
                refresh.finishLoadMore(500)
            }

        }
    )

    inner class DataCallBack() : AppCallBack {
        // Lets code holding this callback reload from page 1 with the replace behaviour.
        fun refreshData() {
            page = 1
            initData()
        }

        fun getReadMessage(position: Int) {
            readMessage(position)
        }
    }

    private fun readMessage(position: Int) {
        // Remembered so the read callback knows which row to update once the server answers.
        messagePosition = position
        postUserReadNote.id = BaseApplication.basePreferences.getUserId()
        postUserReadNote.note_id = messageAdapter!!.data.get(position).id.toString()
        postUserReadNote.execute(false)
    }

    var messagePosition = -1
    val postUserReadNote = PostUserReadNote(object : AsyCallBack<UserReadNoteBean>() {
        override fun onSuccess(toast: String?, type: Int, t: UserReadNoteBean?) {
            // Only a zero code lowers the unread count, so a failed post leaves the count
            // unchanged while the row stays marked read.
            if (t!!.code == 0) {
                (activity as MessageNotificationActivity).getUnreadNum(
                    1,
                    --unReadNum
                )
                messageAdapter!!.data.get(messagePosition).is_read = 1
            }
        }

    })
}
