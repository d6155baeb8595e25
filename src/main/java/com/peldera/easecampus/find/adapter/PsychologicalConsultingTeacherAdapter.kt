/*
 * Binds each string row to a nested, flex-wrapped list of labels. Every bind gives the inner
 * RecyclerView a new FlexboxLayoutManager and a new label adapter. It then loads the same fixed
 * list of labels, ending with an empty entry that the label adapter draws as the "+" button. The
 * row's own string is not used.
 */
package com.peldera.easecampus.find.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.peldera.easecampus.R
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class PsychologicalConsultingTeacherAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.rv_psychological_consulting_teacher) {

    /**
     * This holds only the label adapter created by the most recent bind, because each convert call
     * replaces it.
     */
    var psychologicalConsultingTeacherLabelAdapter: PsychologicalConsultingTeacherLabelAdapter? = null

    override fun convert(helper: BaseViewHolder?, item: String?) {
        val contentView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(contentView as ViewGroup)
        // Both the layout manager and the adapter are set again on every bind. A recycled row
        // therefore never keeps the labels or layout of a previous row.
        contentView.findViewById<RecyclerView>(R.id.rv_psychological_consulting_teacher_label).layoutManager = FlexboxLayoutManager(contentView.context)
        psychologicalConsultingTeacherLabelAdapter = PsychologicalConsultingTeacherLabelAdapter()
        contentView.findViewById<RecyclerView>(R.id.rv_psychological_consulting_teacher_label).adapter = psychologicalConsultingTeacherLabelAdapter
        psychologicalConsultingTeacherLabelAdapter!!.run {
            // There are five entries, so position 4 is the last. The label adapter checks that
            // position, not the empty text, to decide to draw the "+" button.
            setNewData(arrayListOf("暴躁暴躁","内向","抑郁", "分裂", ""))
        }
    }
}
