/*
 * Binds one row per question, showing its order and a count of people, so order 3 and count 5 read
 * "第3题: 5人".
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.ExamResultBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class TestWrongAdapter :
    BaseQuickAdapter<ExamResultBean.Data, BaseViewHolder>(R.layout.rv_test_wrong) {

    override fun convert(helper: BaseViewHolder?, item: ExamResultBean.Data?) {
        val itemV = helper!!.itemView

        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemV as ViewGroup)

        // item is forced with !!, so a null item throws here.
        itemV.findViewById<TextView>(R.id.tv_test_num_count).text = "第${item!!.order}题:     ${item.count}人"
    }
}
