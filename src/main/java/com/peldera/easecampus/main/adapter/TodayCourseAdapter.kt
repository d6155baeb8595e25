/*
 * Binds each lesson entry to an rv_today_course row and picks which fields and controls show from
 * the stored user type, the lesson status and its sign-in state. Taps on the remind switch and the
 * sign-in area are registered as child clicks, so the hosting screen handles them. The remind row
 * instead flips is_clock on the item itself and reports the row position and new value to the
 * TodayCourseActivity callback. Period headers compare each entry with the one before it in data,
 * so entries with the same noon must be adjacent to share one header.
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
import com.peldera.easecampus.base.conn.bean.TodayLessonBean
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.view.CustomLinearLayout
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.main.activity.TodayCourseActivity
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class TodayCourseAdapter : BaseQuickAdapter<TodayLessonBean.Data.Lists, BaseViewHolder>(
    R.layout.rv_today_course){

    /**
     * Rows are recycled, so every branch below sets the state it needs. The row's views are
     * rescaled through ScaleScreenHelperFactory before any field is filled.
     */
    override fun convert(helper: BaseViewHolder, item: TodayLessonBean.Data.Lists?) {
        val itemView = helper.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup)
        helper.addOnClickListener(R.id.sb_class_remind)//开关控件设置监听
        helper.addOnClickListener(R.id.ll_signin)
        // A period header shows on the first row, or where noon differs from the previous entry's.
        // For example, noons A, A, B give headers on rows 0 and 2 only.
        if (helper.layoutPosition == 0 || helper.layoutPosition != 0 && item!!.noon != data[helper.layoutPosition - 1].noon){
            itemView.findViewById<LinearLayout>(R.id.ll_period_time).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_noon).text = item!!.noon
        } else{
            itemView.findViewById<LinearLayout>(R.id.ll_period_time).visibility = View.GONE
        }//设置时段显示

        itemView.findViewById<TextView>(R.id.tv_class_type).text = item!!.type//设置课程类型显示
        itemView.findViewById<TextView>(R.id.tv_class_name).text = item.name//设置课程名称显示
        // A count above zero shows the unread badge with that number, so 3 shows "3". Zero or less
        // hides the badge.
        if (item.note_count!! > 0){
            itemView.findViewById<CustomTextView>(R.id.tv_class_unread).visibility = View.VISIBLE
            itemView.findViewById<CustomTextView>(R.id.tv_class_unread).text = item.note_count!!.toString()
        } else{
            itemView.findViewById<CustomTextView>(R.id.tv_class_unread).visibility = View.GONE
        }//设置未读消息
        // The user type comes from preferences. "1" shows the teacher name. "2" and "3" hide the
        // sign-in button and show grade, subject, term and class name, and "3" also shows the
        // responsible teacher. Any other value leaves these views as a previous bind set them.
        when(BaseApplication.basePreferences.getUserType()){
            "1" -> {
                itemView.findViewById<TextView>(R.id.tv_class_teacher).text = "教师: ${item.teacher_name}"
            }//设置教师名称
            "2" -> {
                itemView.findViewById<CustomLinearLayout>(R.id.ll_signin).visibility = View.GONE//隐藏签到按钮
                itemView.findViewById<TextView>(R.id.tv_class_teacher).text = "${item.grade}级${item.subject}(${item.term})"
                itemView.findViewById<TextView>(R.id.tv_teacher_class_name).text = item.class_name//设置年级 科目 教师班级
            }
            "3" -> {
                itemView.findViewById<CustomLinearLayout>(R.id.ll_signin).visibility = View.GONE//隐藏签到按钮
                itemView.findViewById<TextView>(R.id.tv_supervisor_teacher).visibility = View.VISIBLE//显示负责教师信息
                itemView.findViewById<TextView>(R.id.tv_supervisor_teacher).text = "教师: ${item.teacher_name}"//设置负责教师
                itemView.findViewById<TextView>(R.id.tv_class_teacher).text = "${item.grade}级${item.subject}(${item.term})"
                itemView.findViewById<TextView>(R.id.tv_teacher_class_name).text = item.class_name//设置年级 科目 教师班级
            }
        }
        itemView.findViewById<TextView>(R.id.tv_class_time).text = "时间: ${item.start}-${item.end}"//设置授课时间显示
        itemView.findViewById<TextView>(R.id.tv_class_address).text = "地点: ${item.address}"//设置授课地点显示
        itemView.findViewById<TextView>(R.id.tv_class_status).text = item.status//设置课程状态
        // Only the exact status "授课中" gets the highlight colour. Every other status resets the
        // text to the default colour.
        if (item.status == "授课中"){
            itemView.findViewById<TextView>(R.id.tv_class_status).setTextColor(ContextCompat.getColor(itemView.context,R.color.color_FF9B71))
        } else{
            itemView.findViewById<TextView>(R.id.tv_class_status).setTextColor(ContextCompat.getColor(itemView.context,R.color.color_32))
        }//设置课程状态颜色
        // is_sign values 0 to 3 each set the button colour and label. Only 1 shows the sign time.
        // A value outside 0 to 3 keeps whatever a previous bind left on the row.
        when(item.is_sign){
            0 -> {//未签到
                itemView.findViewById<TextView>(R.id.tv_sign_time).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_sign_time).visibility = View.GONE//签到时间不显示
                itemView.findViewById<CustomLinearLayout>(R.id.ll_signin).setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.color_10F3B6))//设置签到按钮颜色
                itemView.findViewById<TextView>(R.id.tv_sign_status).text = "签到"//设置签到状态显示
            }
            1 -> {//已签到
                itemView.findViewById<TextView>(R.id.tv_sign_time).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_sign_time).visibility = View.VISIBLE//签到时间显示
                itemView.findViewById<CustomLinearLayout>(R.id.ll_signin).setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.color_DF))//设置签到按钮颜色
                itemView.findViewById<TextView>(R.id.tv_sign_status).text = "已签"//设置签到状态显示
                itemView.findViewById<TextView>(R.id.tv_sign_time).text = item.sign_time//设置签到时间显示
            }
            2 -> {//重签
                itemView.findViewById<TextView>(R.id.tv_sign_time).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_sign_time).visibility = View.GONE//签到时间不显示
                itemView.findViewById<CustomLinearLayout>(R.id.ll_signin).setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.color_F80000))//设置签到按钮颜色
                itemView.findViewById<TextView>(R.id.tv_sign_status).text = "重签"//设置签到状态显示
            }
            3 -> {//未签
                itemView.findViewById<TextView>(R.id.tv_sign_time).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_sign_time).visibility = View.GONE//签到时间不显示
                itemView.findViewById<CustomLinearLayout>(R.id.ll_signin).setBackgroundColor(ContextCompat.getColor(itemView.context,R.color.color_main))//设置签到按钮颜色
                itemView.findViewById<TextView>(R.id.tv_sign_status).text = "未签"//设置签到状态显示
            }
        }
        // The switch is reset from is_clock on every bind, so a recycled row does not keep the
        // previous item's switch state.
        itemView.findViewById<SwitchButton>(R.id.sb_class_remind).isChecked = (item.is_clock == 1)//设置上课提醒状态
        // Remind controls appear only for "未开始". Other statuses use INVISIBLE rather than GONE, so
        // the row keeps its height.
        if (item.status == "未开始"){
            itemView.findViewById<LinearLayout>(R.id.ll_class_remind).visibility = View.VISIBLE
            // Tapping the whole remind area forwards to the text's click handler, so both share
            // one toggle path.
            itemView.findViewById<LinearLayout>(R.id.ll_class_remind).clickWithTrigger {
                itemView.findViewById<TextView>(R.id.tv_class_remind).performClick()
            }//上课提醒显示
            itemView.findViewById<TextView>(R.id.tv_class_remind).clickWithTrigger {
                // A value of 0 becomes 1 and any other value becomes 0. The callback then receives
                // the row's position at tap time and the new on/off flag, and the switch is
                // updated after that.
                item.is_clock = if (item.is_clock == 0) 1 else 0
                (BaseApplication.INSTANCE.getAppCallBack(TodayCourseActivity::class.java) as TodayCourseActivity.DataCallBack).setCourseRemind(helper.layoutPosition, item.is_clock == 1)
                itemView.findViewById<SwitchButton>(R.id.sb_class_remind).isChecked = item.is_clock == 1//设置上课提醒
            }
        } else{
            itemView.findViewById<LinearLayout>(R.id.ll_class_remind).visibility = View.INVISIBLE
        }
    }
}
