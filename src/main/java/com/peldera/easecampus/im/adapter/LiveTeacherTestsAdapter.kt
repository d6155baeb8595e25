/*
 * Renders a list of lesson papers and highlights the one row whose layout position equals
 * currentIndex. The caller sets currentIndex and must rebind the affected rows for the highlight
 * to move, because convert reads it only while binding. Each row's text and extra markers are
 * chosen by the item's status, and the highlighted row is drawn with a different icon, the main
 * color and fake-bold text.
 */
package com.peldera.easecampus.im.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.LessonPapersBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class LiveTeacherTestsAdapter : BaseQuickAdapter<LessonPapersBean.Data.Lists, BaseViewHolder>(R.layout.rv_live_teacher_tests) {

    /**
     * Selected row position; -1 matches no layout position, so no row is highlighted until the
     * caller sets it.
     */
    var currentIndex = -1
    var currentTestId = -1

    override fun convert(helper: BaseViewHolder?, item: LessonPapersBean.Data.Lists?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        // Both branches set the icon, color and bold flag because rows are recycled; setting them
        // only on the selected row would leave the highlight on reused rows.
        if (currentIndex == helper.layoutPosition) {
            helper.itemView.findViewById<ImageView>(R.id.img_test_select).setImageResource(R.mipmap.icon_118)
            helper.itemView.findViewById<TextView>(R.id.tv_test_name).setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.color_main))
            helper.itemView.findViewById<TextView>(R.id.tv_test_name).paint.isFakeBoldText = true
        } else {
            helper.itemView.findViewById<ImageView>(R.id.img_test_select).setImageResource(R.mipmap.icon_88)
            helper.itemView.findViewById<TextView>(R.id.tv_test_name).setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.color_54))
            helper.itemView.findViewById<TextView>(R.id.tv_test_name).paint.isFakeBoldText = false

        }
        // Status 0 shows only the title, status 1 adds the count and the tv_test_ing marker, and
        // status 2 shows the count without the marker; any other value leaves the views as an
        // earlier binding left them.
        when (item!!.status) {
            0 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_test_name).text = item.title
                helper.itemView.findViewById<TextView>(R.id.tv_test_count).visibility = View.GONE
                helper.itemView.findViewById<TextView>(R.id.tv_test_ing).visibility = View.GONE
            }
            1 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_test_name).text = item.title
                helper.itemView.findViewById<TextView>(R.id.tv_test_count).visibility = View.VISIBLE
                // For example, exam_count 3 and amount 10 display as "3/10".
                helper.itemView.findViewById<TextView>(R.id.tv_test_count).text = "${item.exam_count}/${item.amount}"
                helper.itemView.findViewById<TextView>(R.id.tv_test_ing).visibility = View.VISIBLE
            }
            2 -> {
                helper.itemView.findViewById<TextView>(R.id.tv_test_name).text = item.title.toString()
                helper.itemView.findViewById<TextView>(R.id.tv_test_count).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.tv_test_count).text = "${item.exam_count}/${item.amount}"
                helper.itemView.findViewById<TextView>(R.id.tv_test_ing).visibility = View.GONE
            }
        }


    }

}
