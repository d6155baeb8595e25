/*
 * Keeps the newest chat record in view when the soft keyboard opens by scrolling to the last
 * adapter index 50 ms later. Closing the keyboard does nothing.
 */
package com.peldera.easecampus.im

import androidx.recyclerview.widget.RecyclerView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.view.SoftKeyBoardListener

class PrivateChatKeyBoardListener(private val activity: PrivateChatActivity) :
    SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    override fun keyBoardShow(height: Int) {
        //软键盘弹出后滚动到最后一条聊天记录
        activity.findViewById<RecyclerView>(R.id.rv_private_chat_content).postDelayed({
            activity.findViewById<RecyclerView>(R.id.rv_private_chat_content).scrollToPosition(activity.privateChatContentAdapter!!.data.size - 1)
        }, 50)
    }

    override fun keyBoardHide(height: Int) {
    }
}
