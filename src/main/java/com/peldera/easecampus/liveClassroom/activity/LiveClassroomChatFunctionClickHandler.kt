/*
 * Toggles the chat function panel when a RelativeLayout is clicked: it first closes the soft
 * keyboard for the chat input, then flips the panel between visible and gone after a 100 ms delay.
 */
package com.peldera.easecampus.liveClassroom.activity

import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import com.peldera.easecampus.R
import com.yh.superhelperx.util.UtilKeyBoard

class LiveClassroomChatFunctionClickHandler(private val activity: LiveClassroomActivity) :
    Function1<RelativeLayout, Unit> {

    override fun invoke(p1: RelativeLayout) {
        UtilKeyBoard.closeKeybord(activity.findViewById<EditText>(R.id.et_chat_content))
        // The flip runs 100 ms later on the panel's own queue, so the visibility it reads is the
        // one at that moment, not at click time.
        activity.findViewById<RelativeLayout>(R.id.re_chat_function).postDelayed({
            activity.findViewById<RelativeLayout>(R.id.re_chat_function).visibility =
                if (activity.findViewById<RelativeLayout>(R.id.re_chat_function).visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }, 100)
    }

}
