/*
 * Binds a question row in the live questions area: the asker's avatar, name and role tag, the
 * question text, and a status badge that switches between pending and resolved. Taps on the
 * resolve area are forwarded to the adapter's item-child click listener rather than handled here.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CircleImageView
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.base.view.ShadowLayout
import com.peldera.easecampus.liveClassroom.liveBean.LiveDataBean
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class LiveQuestionsAreaAdapter : BaseQuickAdapter<LiveDataBean, BaseViewHolder>(R.layout.rv_live_questions_area) {

    override fun convert(helper: BaseViewHolder?, item: LiveDataBean?) {
        val view = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup?)

        // headimg is passed through ConventionalUtils.pathPrefix before GlideLoader loads it into
        // the round avatar. item is force-unwrapped here, so a null item throws.
        GlideLoader.getInstance().get(
            ConventionalUtils.pathPrefix(item!!.headimg),
            view.findViewById<CircleImageView>(R.id.img_question_head)
        )

        view.findViewById<TextView>(R.id.tv_question_name).text = item.name

        // Role tag: usertype "1" gets the student label on color_15D365, and "2" gets the teacher
        // label on color_main. Anything else, including null or "3", falls to the supervisor
        // label, also on color_main.
        if(item.usertype == "1"){
            view.findViewById<CustomTextView>(R.id.tv_question_type).setBackgroundColor(
                ContextCompat.getColor(view.context, R.color.color_15D365)
            )
            view.findViewById<CustomTextView>(R.id.tv_question_type).text = "学生"
        }else if(item.usertype == "2"){
            view.findViewById<CustomTextView>(R.id.tv_question_type).setBackgroundColor(
                ContextCompat.getColor(view.context, R.color.color_main)
            )
            view.findViewById<CustomTextView>(R.id.tv_question_type).text = "教师"
        }else {
            view.findViewById<CustomTextView>(R.id.tv_question_type).setBackgroundColor(
                ContextCompat.getColor(view.context, R.color.color_main)
            )
            view.findViewById<CustomTextView>(R.id.tv_question_type).text = "督导"
        }

        view.findViewById<TextView>(R.id.tv_question_ask).text = item.content

        // Only an is_answer of exactly 0 counts as pending: the resolve icon is hidden and the
        // badge uses color_E5 with color_32 text. Null or any other value, such as 1, shows the
        // resolved state.
        if (item.is_answer != null && item.is_answer == 0) {
            view.findViewById<ImageView>(R.id.img_question_resolve).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_question_resolve).text = "待解决"
            view.findViewById<TextView>(R.id.tv_question_resolve).setTextColor(
                ContextCompat.getColor(view.context, R.color.color_32)
            )
            view.findViewById<ShadowLayout>(R.id.sl_question_status).setmBackGroundColor(
                ContextCompat.getColor(view.context, R.color.color_E5)
            )
        } else {
            // Both branches set the icon visibility, the text, the text colour and the background,
            // so a recycled row keeps no status from its previous question.
            view.findViewById<ImageView>(R.id.img_question_resolve).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_question_resolve).text = "已解决"
            view.findViewById<TextView>(R.id.tv_question_resolve).setTextColor(
                ContextCompat.getColor(view.context, R.color.color_96)
            )
            view.findViewById<ShadowLayout>(R.id.sl_question_status).setmBackGroundColor(
                ContextCompat.getColor(view.context, R.color.color_white)
            )
        }

        // Registers ll_question_resolve so that taps on it reach the listener set with
        // setOnItemChildClickListener on this adapter.
        helper.addOnClickListener(R.id.ll_question_resolve)
    }
}
