/*
 * Binds each lesson into rv_mine_course as its name plus a nested vertical list of its entries.
 * Every bind attaches a new LinearLayoutManager and a new MineCourseUnclaimedAdapter to the row's
 * inner RecyclerView. The field then holds the adapter from the latest convert call only.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.TermTaskBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class MineCourseAdapter :
    BaseQuickAdapter<TermTaskBean.Data.Lesson, BaseViewHolder>(R.layout.rv_mine_course) {
    var mineCourseUnclaimedAdapter:MineCourseUnclaimedAdapter? = null
    override fun convert(helper: BaseViewHolder?, item: TermTaskBean.Data.Lesson?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        helper.setText(R.id.tv_lesson_name,item?.name)
        val containerRecyclerView = helper.itemView.findViewById<RecyclerView>(R.id.rv_mine_course_content)
        containerRecyclerView.layoutManager = LinearLayoutManager(helper.itemView.context)
        mineCourseUnclaimedAdapter = MineCourseUnclaimedAdapter()
        containerRecyclerView.adapter = mineCourseUnclaimedAdapter
        // setNewData replaces the inner adapter's data with this lesson's list.
        mineCourseUnclaimedAdapter!!.setNewData(item?.list)
    }
}
