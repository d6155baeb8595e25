/*
 * Applies the response to a label add or remove. A null body or a non-zero code only shows the
 * server message in a toast. Type 1 appends o as a label string and scrolls to it, and any other
 * type treats o as the index of the label to delete.
 */
package com.peldera.easecampus.im

import androidx.recyclerview.widget.RecyclerView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.HeartHandleTagBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

class HeartHandleTagCallback(private val activity: PrivateChatActivity) :
    AsyCallBack<HeartHandleTagBean>() {
    override fun onSuccess(
        toast: String?,
        type: Int,
        o: Any?,
        t: HeartHandleTagBean?
    ) {
        if (t == null || t.code != 0) {
            UtilToast.show(t?.message)
        } else {
            if (type == 1) {
                activity.chatPsychologicalLabelAdapter!!.addData(o as String)
                //addData完成之后,ReclyerView移动到最后一个tag
                activity.findViewById<RecyclerView>(R.id.rv_chat_psychological_label).postDelayed({
                    activity.findViewById<RecyclerView>(R.id.rv_chat_psychological_label).smoothScrollToPosition(
                            activity.chatPsychologicalLabelAdapter!!.data.size - 1
                    )
                }, 50)
            } else {
                // Removing straight from the backing list sends no change event, so the full
                // refresh below is needed to redraw the labels.
                activity.chatPsychologicalLabelAdapter!!.data.removeAt(o as Int)
                activity.chatPsychologicalLabelAdapter!!.notifyDataSetChanged()
            }
        }
    }
}
