/*
 * Binds one timetable lesson to a row and groups rows by their noon value: the noon header appears
 * only on the first row of each run of equal values. It compares against the previous element of
 * its own data list, so lessons must arrive with equal noon values next to each other. The teacher
 * and class lines shown depend on the user type stored in preferences, and the status text is
 * colored by whether it equals one literal.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.TimeTableBean
import com.peldera.easecampus.base.view.CustomTextView
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class ClassScheduleAdapter :
    BaseQuickAdapter<TimeTableBean.Data.Lesson, BaseViewHolder>(R.layout.rv_class_schedule) {
    override fun convert(helper: BaseViewHolder?, item: TimeTableBean.Data.Lesson? ) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        // Position 0 always gets the header. A later row shows it only when its noon differs from
        // the row above; for example, noon values A, A, B give header, no header, header.
        if (helper.layoutPosition ==0){
            helper.itemView.findViewById<LinearLayout>(R.id.ll_period_time).visibility=View.VISIBLE
            helper.itemView.findViewById<TextView>(R.id.tv_noon).text = item!!.noon
        }else{
            if (item!!.noon==data.get(helper.layoutPosition-1).noon){
                helper.itemView.findViewById<LinearLayout>(R.id.ll_period_time).visibility=View.GONE
            }else {
                helper.itemView.findViewById<LinearLayout>(R.id.ll_period_time).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.tv_noon).text = item.noon
            }
        }

       helper.itemView. findViewById<TextView>(R.id.tv_class_type).text = item.type
       helper.itemView. findViewById<TextView>(R.id.tv_class_name).text = item.name
        // note_count must be non-null; a positive count shows the badge with the number, while
        // zero or a negative count hides it.
        if (item.note_count!! > 0) {
           helper.itemView. findViewById<CustomTextView>(R.id.tv_class_unread).visibility = View.VISIBLE
           helper.itemView. findViewById<CustomTextView>(R.id.tv_class_unread).text =
                    item.note_count.toString()
        } else {
           helper.itemView. findViewById<CustomTextView>(R.id.tv_class_unread).visibility =
                    View.GONE
        }
        // userType "1" shows only the teacher line, "2" only the grade/subject/term/class line,
        // and "3" both. Any other value changes neither, so the row keeps whatever visibility its
        // layout or an earlier bind left.
        when(BaseApplication.basePreferences.userType){
            "1"->{
               helper.itemView. findViewById<TextView>(R.id.tv_class_teacher).visibility =
                        View.VISIBLE
               helper.itemView. findViewById<TextView>(R.id.tv_teacher_grade_subject_term_classname).visibility =
                        View.GONE
               helper.itemView. findViewById<TextView>(R.id.tv_class_teacher).text = "教师: ${item.teacher_name}"
            }
            "2"->{
               helper.itemView. findViewById<TextView>(R.id.tv_class_teacher).visibility =
                        View.GONE
               helper.itemView. findViewById<TextView>(R.id.tv_teacher_grade_subject_term_classname).visibility =
                        View.VISIBLE
               // Joins grade, the grade suffix literal, subject, term in parentheses and class
               // name; for example, grade 2021, subject X, term 1 and class C give "2021级X (1) C".
               helper.itemView. findViewById<TextView>(R.id.tv_teacher_grade_subject_term_classname).text =
                        item.grade + "级" + item.subject + " (" + item.term + ") " + item.class_name
            }
            "3"->{
               helper.itemView. findViewById<TextView>(R.id.tv_class_teacher).visibility =
                        View.VISIBLE
               helper.itemView. findViewById<TextView>(R.id.tv_class_teacher).text = "教师: ${item.teacher_name}"
               helper.itemView. findViewById<TextView>(R.id.tv_teacher_grade_subject_term_classname).visibility =
                        View.VISIBLE
               helper.itemView. findViewById<TextView>(R.id.tv_teacher_grade_subject_term_classname).text =
                        item.grade + "级" + item.subject + " (" + item.term + ") " + item.class_name
            }
        }
        helper.itemView.findViewById<TextView>(R.id.tv_class_time).text = "时间: ${item.start}-${item.end}"
        helper.itemView.findViewById<TextView>(R.id.tv_class_address).text = "地点: ${item.address}"
        helper.itemView.findViewById<TextView>(R.id.tv_class_status).text = item.status
        // A status equal to the in-class literal gets color_FF9B71 and every other status gets
        // color_32. The color is set on every bind, so a recycled row does not keep the highlight.
        if (item.status.equals("授课中")){
            helper.itemView.findViewById<TextView>(R.id.tv_class_status).setTextColor(ContextCompat.getColor(helper.itemView.context,R.color.color_FF9B71))
        }else{
            helper.itemView.findViewById<TextView>(R.id.tv_class_status).setTextColor(ContextCompat.getColor(helper.itemView.context,R.color.color_32))
        }


    }
}
