/*
 * Binds one scored range of a test result per list row: a 1-based index, the min-max span and a
 * selection mark that is hidden only when is_select is exactly 0.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.HeartTestLogBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class PsychologicalTestResultAdapter : BaseQuickAdapter<HeartTestLogBean.Data.Comment, BaseViewHolder>(R.layout.rv_psychological_test_result) {

    override fun convert(helper: BaseViewHolder?, item: HeartTestLogBean.Data.Comment?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        // The index comes from the row's layout position plus one, so position 0 shows "1. " and
        // position 4 shows "5. ".
        helper.itemView.findViewById<TextView>(R.id.tv_num).text = "${helper.layoutPosition + 1}. "
        helper.itemView.findViewById<TextView>(R.id.tv_min_max).text = "${item!!.min}-${item.max}"

        val img_selected = helper.itemView.findViewById<ImageView>(R.id.img_selected)
        // A null is_select shows the mark, the same as any nonzero value.
        if (item.is_select != null) {
            if (item.is_select == 0) {
                img_selected.visibility = View.GONE
            } else {
                img_selected.visibility = View.VISIBLE
            }
        } else {
            img_selected.visibility = View.VISIBLE
        }
    }
}
