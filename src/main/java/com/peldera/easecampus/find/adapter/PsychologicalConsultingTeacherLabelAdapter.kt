/*
 * Draws one label chip for each string. Every chip except the last gets a delete icon, a colored
 * background, size 22 and its own text. The last position is turned into a grey "+" chip of size
 * 28 with no delete icon. Which branch runs depends only on the row's position against the current
 * data size.
 */
package com.peldera.easecampus.find.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.view.CustomTextView
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class PsychologicalConsultingTeacherLabelAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_psychological_consulting_teacher_label) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        val contentView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(contentView as ViewGroup)
        // the last entry is the "add label" button
        if (helper.layoutPosition == data.size - 1) {
            // With five items, only layoutPosition 4 takes this branch, whatever string sits
            // there.
            contentView.findViewById<ImageView>(R.id.img_delete_label).visibility = View.GONE
            contentView.findViewById<CustomTextView>(R.id.tv_label).setBackgroundColor(ContextCompat.getColor(contentView.context, R.color.color_E0))
            // This passes 28 to the scaling helper's size call, where ordinary labels get 22.
            ScaleScreenHelperFactory.getInstance().loadViewSize(contentView.findViewById<CustomTextView>(R.id.tv_label), 28)
            contentView.findViewById<CustomTextView>(R.id.tv_label).text = "+"
        } else {
            // Each branch sets the visibility, background, size and text. This lets a recycled
            // view that last showed the "+" chip be fully restored as a normal label, and the
            // reverse.
            contentView.findViewById<ImageView>(R.id.img_delete_label).visibility = View.VISIBLE
            contentView.findViewById<CustomTextView>(R.id.tv_label).setBackgroundColor(ContextCompat.getColor(contentView.context, R.color.color_00B4FF))
            ScaleScreenHelperFactory.getInstance().loadViewSize(contentView.findViewById<CustomTextView>(R.id.tv_label), 22)
            contentView.findViewById<CustomTextView>(R.id.tv_label).text = item
        }
    }
}
