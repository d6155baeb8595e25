/*
 * Binds each test-result record to a row showing its date, user details, emergency contact, unread
 * count and last date, plus a nested list of tag labels. Each bind builds a fresh
 * FlexboxLayoutManager and a fresh TestResultDetailLabelAdapter for the row's inner RecyclerView
 * and fills it with that record's tags, so the inner list matches the record just bound. The field
 * is replaced on every bind and so refers to the label adapter of the most recently bound row.
 */
package com.peldera.easecampus.find.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.HeartCoutestLogBean
import com.peldera.easecampus.base.view.CustomTextView
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class TestResultDetailAdapter :
        BaseQuickAdapter<HeartCoutestLogBean.Data.DataX, BaseViewHolder>(R.layout.rv_test_result_detail) {
    var testResultDetailLabelAdapter: TestResultDetailLabelAdapter? = null
    override fun convert(helper: BaseViewHolder?, item: HeartCoutestLogBean.Data.DataX?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup)
        itemView.findViewById<TextView>(R.id.tv_date).text = item!!.date
        itemView.findViewById<TextView>(R.id.tv_name_subject_da).text = "${item.user!!.name} ${item.user.subject} ${item.user.da}"
        itemView.findViewById<TextView>(R.id.tv_sex_age).text = "${item.user.sex} ${item.user.age}岁"
        // A null emergency name shows the placeholder; user and emergency themselves must be
        // non-null, or the !! operators throw.
        itemView.findViewById<TextView>(R.id.tv_emergency).text = if (item.emergency!!.name == null) "暂无" else "${item.emergency.name}(${item.emergency.contact}) ${item.emergency.phone}"
        // The badge shows only for a positive count; the else branch hides a badge a recycled row
        // may still carry from an earlier item.
        if (item.noread!! > 0){
            itemView.findViewById<CustomTextView>(R.id.tv_unread).visibility = View.VISIBLE
            itemView.findViewById<CustomTextView>(R.id.tv_unread).text = item.noread.toString()
        } else {
            itemView.findViewById<CustomTextView>(R.id.tv_unread).visibility = View.GONE
        }
        itemView.findViewById<TextView>(R.id.tv_last_date).text = item.last_date
        itemView.findViewById<RecyclerView>(R.id.rv_test_result_detail_label).layoutManager = FlexboxLayoutManager(itemView.context)
        testResultDetailLabelAdapter = TestResultDetailLabelAdapter()
        itemView.findViewById<RecyclerView>(R.id.rv_test_result_detail_label).adapter = testResultDetailLabelAdapter
        testResultDetailLabelAdapter!!.setNewData(item.tags)
    }

}
