/*
 * Checks the label typed into the dialog's et_add_sign field. If it is not blank, it closes the
 * keyboard and the dialog, fills the activity's postHeartHandleTag request with the user,
 * counselor and room of the loaded consult, and sends it with type 1 and the label.
 */
package com.peldera.easecampus.im

import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.view.FullScreenDialog
import com.yh.superhelperx.util.UtilKeyBoard
import com.yh.superhelperx.util.UtilToast

class AddPsychologicalLabelAction(
    private val group: ViewGroup,
    private val activity: PrivateChatActivity,
    private val dialog: FullScreenDialog
) : Function1<LinearLayout, Unit> {
    override fun invoke(ll: LinearLayout) {
        val tag = group.findViewById<EditText>(R.id.et_add_sign).text.toString()
        // Whitespace-only input counts as empty, and the label sent is trimmed the same way, so "
        // calm " goes out as "calm".
        if (tag.trim().isEmpty()) {
            UtilToast.show("请添加标签")
        } else {
            UtilKeyBoard.closeKeybord(group.findViewById<EditText>(R.id.et_add_sign))
            dialog.dismiss()
            activity.postHeartHandleTag.also {
                it.id = BaseApplication.basePreferences.userId
                it.counselor_id =
                    activity.recruitConsultBean!!.data!!.consult!!.counselor_id.toString()
                it.room_id = activity.recruitConsultBean!!.data!!.consult!!.room_id
                it.tag = tag.trim()
                it.type = "1"
            }
                    .execute(false,1,tag.trim())
        }
    }
}
