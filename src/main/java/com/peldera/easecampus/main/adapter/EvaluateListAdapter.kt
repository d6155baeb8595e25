/*
 * Binds lesson comment entries. The title layout is chosen by the stored user type. Type "1" shows
 * the lesson and teacher names on one line. Type "2" shows the lesson name and an extra line with
 * grade, subject, term and class. Every row also gets an unread badge and a date with start and
 * end times.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UserCommentsBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import kotlinx.android.synthetic.main.rv_evaluate_list.view.*

/**
 * 评价列表
 */
class EvaluateListAdapter : BaseQuickAdapter<UserCommentsBean.Data.Lessons.DataX, BaseViewHolder>(R.layout.rv_evaluate_list) {
    override fun convert(helper: BaseViewHolder?, item: UserCommentsBean.Data.Lessons.DataX?) {
        helper!!.itemView.apply {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            tv_class_type.text=item!!.type
            // The type comes from BaseApplication.basePreferences at bind time. Values other than
            // "1" or "2" leave the title text untouched.
            when(BaseApplication.basePreferences.userType){
                "1"->{
                    tv_class_name_teacher.text="${item.name}  ${item.teacher_name}"
                }
                "2"->{
                    tv_class_name_teacher.text=item.name
                    tv_teacher_grade_subject_term_classname.visibility= View.VISIBLE
                    tv_teacher_grade_subject_term_classname.text="${item.grade}级 ${item.subject} " +
                            "(${item.term}) ${item.class_name}"
                }
            }
            // A null uncomment counts as 0, so the badge appears only for a positive count.
            tv_force_unread.visibility=if((item.uncomment?:0)>0)View.VISIBLE else View.GONE
            // Produces text such as "<date> 08:00-09:40" from the date, start and end fields.
            tv_date.text="${item.date} ${item.start}-${item.end}"
        }
    }
}
