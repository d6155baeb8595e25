/*
 * Fills each applicant row of a recruitment's apply list. The is_host flag, set from outside
 * before binding, decides whether the unread badge and the agree button appear. Only when it is
 * nonzero is the agree button made clickable. Every row gets its avatar, which is always
 * clickable, along with name, a type tag chosen by usertype, sex and age, grade and subject, and
 * time.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.RecruitApplyListBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CircleImageView
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.base.view.ShadowLayout
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class RecruitmentApplyListAdapter : BaseQuickAdapter<RecruitApplyListBean.Data.Lists, BaseViewHolder>(R.layout.rv_recruitment_apply_list) {

    /**
     * 0 binds rows in the non-host layout, and any other value binds the host layout. Rows already
     * bound keep their state until they are bound again.
     */
    var is_host = 0

    override fun convert(helper: BaseViewHolder?, item: RecruitApplyListBean.Data.Lists?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)

        // Non-host rows hide the badge as INVISIBLE, which keeps its space, but remove the agree
        // button with GONE.
        if (is_host == 0){
            helper.itemView.findViewById<CustomTextView>(R.id.tv_unread_count).visibility = View.INVISIBLE
            helper.itemView.findViewById<ShadowLayout>(R.id.sl_agree).visibility = View.GONE
        } else {
            helper.itemView.findViewById<CustomTextView>(R.id.tv_unread_count).visibility = View.VISIBLE
            helper.itemView.findViewById<ShadowLayout>(R.id.sl_agree).visibility = View.VISIBLE
            // This replaces the VISIBLE set just above: noread 0 leaves the badge invisible, and
            // noread 3 shows it. noread must not be null.
            helper.itemView.findViewById<CustomTextView>(R.id.tv_unread_count).visibility = if (item!!.noread!! > 0) View.VISIBLE else View.INVISIBLE
            helper.itemView.findViewById<CustomTextView>(R.id.tv_unread_count).text = item.noread.toString()
            // Only status 0 gets the "同意" label in the main color. A null or any other status
            // shows "已同意" in the green color, with a matching shadow.
            if (item.status != null && item.status == 0){
                helper.itemView.findViewById<TextView>(R.id.tv_agree).text = "同意"
                helper.itemView.findViewById<ShadowLayout>(R.id.sl_agree).setmBackGroundColor(ContextCompat.getColor(helper.itemView.context, R.color.color_main))
                helper.itemView.findViewById<ShadowLayout>(R.id.sl_agree).setmShadowColor(ContextCompat.getColor(helper.itemView.context, R.color.color_main))
            } else {
                helper.itemView.findViewById<TextView>(R.id.tv_agree).text = "已同意"
                helper.itemView.findViewById<ShadowLayout>(R.id.sl_agree).setmBackGroundColor(ContextCompat.getColor(helper.itemView.context, R.color.color_15D365))
                helper.itemView.findViewById<ShadowLayout>(R.id.sl_agree).setmShadowColor(ContextCompat.getColor(helper.itemView.context, R.color.color_15D365))
            }
            // Registers sl_agree for the adapter's child-click callback, but only in host mode.
            helper.addOnClickListener(R.id.sl_agree)
        }

        // The avatar path goes through pathPrefix before loading, and the avatar is registered for
        // child clicks in both modes.
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.headimg), helper.itemView.findViewById<CircleImageView>(R.id.img_head))
        helper.addOnClickListener(R.id.img_head)

        helper.itemView.findViewById<TextView>(R.id.tv_name).text = item.name

        // usertype 1 gets the green tag, and 2 and 3 get the main color. Any other value sets
        // nothing on tv_type.
        when (item.usertype) {
            1 -> {
                helper.itemView.findViewById<CustomTextView>(R.id.tv_type).text = "学生"
                helper.itemView.findViewById<CustomTextView>(R.id.tv_type).setBackgroundColor(ContextCompat.getColor(helper.itemView.context, R.color.color_15D365))
            }
            2 -> {
                helper.itemView.findViewById<CustomTextView>(R.id.tv_type).text = "教师"
                helper.itemView.findViewById<CustomTextView>(R.id.tv_type).setBackgroundColor(
                    ContextCompat.getColor(
                        helper.itemView.context,
                        R.color.color_main
                    )
                )
            }
            3 -> {
                helper.itemView.findViewById<CustomTextView>(R.id.tv_type).text = "督导"
                helper.itemView.findViewById<CustomTextView>(R.id.tv_type).setBackgroundColor(
                    ContextCompat.getColor(
                        helper.itemView.context,
                        R.color.color_main
                    )
                )
            }
        }


        // age must not be null. For example, sex "男" with age 20 gives "男  20岁", while age 0 or
        // less shows the sex alone.
        if (item.age!! > 0) {
            helper.itemView.findViewById<TextView>(R.id.tv_sex_age).text = "${item.sex}  ${item.age}岁"
        } else {
            helper.itemView.findViewById<TextView>(R.id.tv_sex_age).text = item.sex
        }


        // Grade and subject are written only for usertype 1, e.g. grade 21 and subject "X" give
        // "21级  X"; other rows clear them.
        if (item.usertype == 1) {
            helper.itemView.findViewById<TextView>(R.id.tv_grade_subject).text = "${item.grade}级  ${item.subject}"
        } else {
            helper.itemView.findViewById<TextView>(R.id.tv_grade_subject).text = ""
        }

        helper.itemView.findViewById<TextView>(R.id.tv_time).text = item.time
    }
}
