/*
 * Stores a chat-log response on the activity when its code is 0. The first load (type 0) appends
 * the records, reveals the list, subscribes the activity to EventBus and connects the socket so
 * new messages arrive after the history. Any other type puts the fetched records before the
 * current ones.
 */
package com.peldera.easecampus.im

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.RecruitChatLogBean
import com.peldera.easecampus.clientSocket.ClientConnectManager
import com.yh.superhelperx.http.AsyCallBack
import org.greenrobot.eventbus.EventBus

class RecruitChatLogCallback(private val activity: PrivateChatActivity) :
    AsyCallBack<RecruitChatLogBean>() {
    override fun onSuccess(toast: String?, type: Int, t: RecruitChatLogBean?) {
        if (t!!.code == 0) {
            activity.recruitChatLogBean = t
            if (type == 0) {//追加记录并滚动到最后一条
                activity.privateChatContentAdapter!!.addData(t.data!!)
                // With no records there is no last index to scroll to, so the list is only made
                // visible.
                if (activity.privateChatContentAdapter!!.data.isNotEmpty()) {
                    // The 50 ms delay lets layout absorb the added rows first. For example, 8 rows
                    // scroll to index 7.
                    activity.findViewById<RecyclerView>(R.id.rv_private_chat_content).postDelayed({
                        activity.findViewById<RecyclerView>(R.id.rv_private_chat_content).scrollToPosition(activity.privateChatContentAdapter!!.data.size - 1)
                        activity.findViewById<RecyclerView>(R.id.rv_private_chat_content).visibility = View.VISIBLE
                    }, 50)
                } else {
                    activity.findViewById<RecyclerView>(R.id.rv_private_chat_content).visibility = View.VISIBLE
                }
                // Registering is only valid once per subscriber in EventBus, which is why it sits
                // in the type 0 branch.
                EventBus.getDefault().register(activity)
                ClientConnectManager.getInstance().connect(activity.context)
            } else {//插入到列表头部
                activity.privateChatContentAdapter!!.addData(0, t.data!!)
            }
        }
    }
    override fun onEnd(toast: String?, type: Int) {
        activity.findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh(500)
    }
}
