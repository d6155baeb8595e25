/*
 * Binds one lesson per row of the home course list from an IndexIndexBean.Data.Lesson. Rows are
 * recycled, so convert rewrites text, colors and visibility on every bind. The layout depends on
 * the user type in BaseApplication.basePreferences, the sign-in block on is_sign, and the reminder
 * switch on is_clock. Toggling the reminder changes the item and reports the row position to a
 * HomeFragment.DataCallBack.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.suke.widget.SwitchButton
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.IndexIndexBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.CustomLinearLayout
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.main.fragment.HomeFragment
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class HomeCourseAdapter : BaseQuickAdapter<IndexIndexBean.Data.Lesson, BaseViewHolder>(R.layout.rv_home_course) {

    /**
     * Both parameters are force-unwrapped, so a null holder or lesson throws NullPointerException.
     * All views are looked up on the row's itemView through the apply receiver.
     */
    override fun convert(helper: BaseViewHolder?, item: IndexIndexBean.Data.Lesson?) {
        helper!!.itemView.apply {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            // Registers ll_signin as a child view whose taps BaseQuickAdapter passes to the
            // adapter's item-child click listener, so sign-in handling lives outside this class.
            helper.addOnClickListener(R.id.ll_signin)
            findViewById<TextView>(R.id.tv_class_type).text = item!!.type
            findViewById<TextView>(R.id.tv_class_name).text = item.name
            // The role is read again from preferences on every bind. "1" shows the teacher name.
            // "2" and "3" hide the sign-in block and show grade, subject and term, e.g. grade 3,
            // subject Math and term 1 give "3级Math(1)".
            when (BaseApplication.basePreferences.userType) {
                //学生
                "1" -> {
                    findViewById<TextView>(R.id.tv_class_teacher).text = "教师: ${item.teacher_name}"
                }
                //教师
                "2" -> {
                    findViewById<CustomLinearLayout>(R.id.ll_signin).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_class_teacher).text = "${item.grade}级${item.subject}(${item.term})"
                    findViewById<TextView>(R.id.tv_teacher_class_name).text = item.class_name
                }
                //督导
                "3" -> {
                    findViewById<CustomLinearLayout>(R.id.ll_signin).visibility = View.GONE
                    // Only this role makes tv_supervisor_teacher visible, so supervisors see both
                    // the teacher name and the class line.
                    findViewById<TextView>(R.id.tv_supervisor_teacher).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_supervisor_teacher).text = "教师: ${item.teacher_name}"
                    findViewById<TextView>(R.id.tv_class_teacher).text = "${item.grade}级${item.subject}(${item.term})"
                    findViewById<TextView>(R.id.tv_teacher_class_name).text = item.class_name
                }
                else ->{

                }
            }
            findViewById<TextView>(R.id.tv_class_time).text = "时间: ${item.start}-${item.end}"
            findViewById<TextView>(R.id.tv_class_address).text = "地点: ${item.address}"
            //未开始 授课中
            findViewById<TextView>(R.id.tv_class_status).text = item.status
            // The status string is compared exactly. Only "授课中" gets the highlight color; any
            // other value, including "未开始", gets color_32.
            if (item.status == "授课中") {
                findViewById<TextView>(R.id.tv_class_status).setTextColor(ContextCompat.getColor(context, R.color.color_FF9B71))
            } else {
                findViewById<TextView>(R.id.tv_class_status).setTextColor(ContextCompat.getColor(context, R.color.color_32))
            }
            //未读消息数量
            if (item.note_count!! > 0) {
                findViewById<CustomTextView>(R.id.tv_class_unread).visibility = View.VISIBLE
                findViewById<CustomTextView>(R.id.tv_class_unread).text = item.note_count.toString()
            } else {
                findViewById<CustomTextView>(R.id.tv_class_unread).visibility = View.GONE
            }
            // Each handled state sets the background and label of ll_signin, and only state 1
            // shows tv_sign_time with sign_time. Because rows are recycled, the GONE in the other
            // states hides a time left from a previous item.
            when (item.is_sign) {
                //0 签到 1 已签 2 重签 3 未签
                //签到
                0 -> {
                    findViewById<TextView>(R.id.tv_sign_time).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_sign_time).visibility = View.GONE
                    findViewById<CustomLinearLayout>(R.id.ll_signin).setBackgroundColor(ContextCompat.getColor(context, R.color.color_10F3B6))
                    findViewById<TextView>(R.id.tv_sign_status).text = "签到"
                }
                //已签
                1 -> {
                    findViewById<TextView>(R.id.tv_sign_time).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_sign_time).visibility = View.VISIBLE
                    findViewById<CustomLinearLayout>(R.id.ll_signin).setBackgroundColor(ContextCompat.getColor(context, R.color.color_DF))
                    findViewById<TextView>(R.id.tv_sign_status).text = "已签"
                    findViewById<TextView>(R.id.tv_sign_time).text = item.sign_time
                }
                //重签
                2 -> {
                    findViewById<TextView>(R.id.tv_sign_time).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_sign_time).visibility = View.GONE
                    findViewById<CustomLinearLayout>(R.id.ll_signin).setBackgroundColor(ContextCompat.getColor(context, R.color.color_F80000))
                    findViewById<TextView>(R.id.tv_sign_status).text = "重签"
                }
                //未签
                3 -> {
                    findViewById<TextView>(R.id.tv_sign_time).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_sign_time).visibility = View.GONE
                    findViewById<CustomLinearLayout>(R.id.ll_signin).setBackgroundColor(ContextCompat.getColor(context, R.color.color_main))
                    findViewById<TextView>(R.id.tv_sign_status).text = "未签"
                }
                else -> {

                }
            }
            //课程提醒
            findViewById<SwitchButton>(R.id.sb_class_remind).isChecked = item.is_clock == 1
            // Reminders are offered only for lessons that have not started. Other statuses make
            // the row INVISIBLE, which, unlike GONE, keeps its space in the layout.
            if (item.status == "未开始") {
                findViewById<LinearLayout>(R.id.ll_class_remind).visibility = View.VISIBLE
                // Tapping anywhere on the reminder row forwards to tv_class_remind, so both
                // targets share one toggle handler.
                findViewById<LinearLayout>(R.id.ll_class_remind).clickWithTrigger {
                    findViewById<TextView>(R.id.tv_class_remind).performClick()
                }
                findViewById<TextView>(R.id.tv_class_remind).clickWithTrigger {
                    // Flips is_clock on the bound item itself: 0 becomes 1, and any other value
                    // becomes 0. The new state and helper.layoutPosition are then passed to the
                    // fragment callback, and the switch is set to match.
                    item.is_clock = if (item.is_clock == 0) 1 else 0
                    (BaseApplication.INSTANCE.getAppCallBack(HomeFragment::class.java) as HomeFragment.DataCallBack).setCourseRemind(helper.layoutPosition, item.is_clock == 1)
                    findViewById<SwitchButton>(R.id.sb_class_remind).isChecked = item.is_clock == 1
                }
            } else {
                findViewById<LinearLayout>(R.id.ll_class_remind).visibility = View.INVISIBLE
            }

        }
    }

}
