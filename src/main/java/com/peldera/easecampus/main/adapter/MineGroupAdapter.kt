/*
 * Binds each group row of a list, showing either the student section or the teacher section of one
 * shared row layout, chosen from the user type stored in the app preferences. Each section loads
 * the teacher avatar, fills its text fields, shows or hides a latest-message line, and registers
 * its own view button as a child click for the host screen to handle. Nothing is kept between
 * binds.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.UserMyClassesBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CircleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class MineGroupAdapter : BaseQuickAdapter<UserMyClassesBean.Data.DataX, BaseViewHolder>(
    R.layout.rv_mine_group
) {
    override fun convert(helper: BaseViewHolder, item: UserMyClassesBean.Data.DataX) {
        // Every bind first hands the row root to the scale helper; the cast requires the layout
        // root to be a ViewGroup.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper.itemView as ViewGroup)
        // Only the values "1" and "2" are handled; for any other user type this method fills
        // nothing and makes neither section visible.
        when (BaseApplication.basePreferences.userType) {
            "1" -> {
                helper.itemView.findViewById<LinearLayout>(R.id.ll_student).visibility =
                    View.VISIBLE
                // Both sections show the teacher's avatar, with the stored path passed through
                // pathPrefix before loading.
                GlideLoader.getInstance()
                    .get(
                        ConventionalUtils.pathPrefix(item.teacher_headimg),
                        helper.itemView.findViewById<CircleImageView>(R.id.img_student_team_head)
                    )
                helper.itemView.findViewById<TextView>(R.id.tv_student_name).text = item.name
                helper.itemView.findViewById<TextView>(R.id.tv_student_num).text =
                    "人数:" + item.count
                helper.itemView.findViewById<TextView>(R.id.tv_student_teacher_name).text =
                    "教师:" + item.teacher_name
                helper.itemView.findViewById<TextView>(R.id.tv_student_grade).text = item.term
                // last_message must be non-null here, because !! throws otherwise. A null or empty
                // sender name hides the message line with INVISIBLE, which keeps its space in the
                // row.
                if (item.last_message!!.name.isNullOrEmpty()) {
                    helper.itemView.findViewById<LinearLayout>(R.id.ll_student_last_message).visibility =
                        View.INVISIBLE
                } else {
                    helper.itemView.findViewById<LinearLayout>(R.id.ll_student_last_message).visibility =
                        View.VISIBLE
                    // The line reads sender, a colon, then content: name "A" and content "hi" show
                    // "A:hi".
                    helper.itemView.findViewById<TextView>(R.id.tv_student_last_message).text =
                        item.last_message.name + ":" + item.last_message.content
                    helper.itemView.findViewById<TextView>(R.id.tv_student_last_date).text =
                        item.last_message.time
                }
                // This is registered as a child click, so a tap reaches the adapter's item-child
                // click listener with this row's position rather than firing a whole-row click.
                helper.addOnClickListener(R.id.tv_student_see)
            }

            "2" -> {
                helper.itemView.findViewById<LinearLayout>(R.id.ll_teacher).visibility = View.VISIBLE
                GlideLoader.getInstance()
                    .get(
                        ConventionalUtils.pathPrefix(item.teacher_headimg),
                        helper.itemView.findViewById<CircleImageView>(R.id.img_teacher_head)
                    )
                //三级教师班级
                helper.itemView.findViewById<TextView>(R.id.tv_teacher_grade_subject_term).text =
                    item.grade + "级 " + item.subject + " " + item.term
                // The heading above is built as grade, the 级 suffix, subject and term, so grade
                // "18", subject "Art" and term "T1" show "18级 Art T1". Unlike the student section,
                // the class name goes in its own field.
                helper.itemView.findViewById<TextView>(R.id.tv_teacher_class_name).text = item.class_name
                helper.itemView.findViewById<TextView>(R.id.tv_teacher_num).text = "人数: " + item.count

                //是否存在最新消息
                if (item.last_message!!.name.isNullOrEmpty()) {
                    helper.itemView.findViewById<LinearLayout>(R.id.ll_teacher_last_message).visibility =
                        View.INVISIBLE
                } else {
                    helper.itemView.findViewById<LinearLayout>(R.id.ll_teacher_last_message).visibility =
                        View.VISIBLE
                    helper.itemView.findViewById<TextView>(R.id.tv_teacher_last_message).text =
                        item.last_message.name + ":" + item.last_message.content
                    helper.itemView.findViewById<TextView>(R.id.tv_teacher_last_date).text =
                        item.last_message.time
                }
                // Teacher rows register tv_teacher_see instead, so the host's child-click handler
                // can tell the two sections apart by view id.
                helper.addOnClickListener(R.id.tv_teacher_see)
            }

        }
    }

}
