/*
 * Handles the confirm button of the role-application dialog. If tv_function shows 教师, a toast asks
 * the user to pick another role. Otherwise the fragment's postWorkApply request is sent and the
 * dialog closes.
 */
package com.peldera.easecampus.main.fragment

import android.view.ViewGroup
import android.widget.TextView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.WorkApplyBean
import com.peldera.easecampus.base.view.FullScreenDialog
import com.yh.superhelperx.util.UtilToast

//应用
internal class FunctionApplyAction(
    private val group: ViewGroup,
    private val fragment: HomeFragment,
    private val workApplyBean: WorkApplyBean,
    private val dialog: FullScreenDialog
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        // The check compares the displayed text exactly, so the label must match this string
        // character for character.
        if (group.findViewById<TextView>(R.id.tv_function).text.toString() == "教师") {
            UtilToast.show("请选择其他职能")
        } else {
            // The stored user id is assigned before execute(), so this request carries it.
            fragment.postWorkApply.id = BaseApplication.basePreferences.userId
            fragment.postWorkApply.execute()
            dialog.dismiss()
        }
    }
}
