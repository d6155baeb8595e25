/*
 * Binds the list of live-class tests and styles each row from the test's status. Status 0 shows
 * only a plain title. Status 1 shows a bold main-colour title and a begin label whose text depends
 * on is_sub. Status 2 shows the title with its score and a look-back label. The first row gets an
 * extra top margin. Each branch sets both labels' visibility and the title's colour and boldness,
 * because recycled rows still carry the previous row's state.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.LessonPapersBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class LiveTestsAdapter :
    BaseQuickAdapter<LessonPapersBean.Data.Lists, BaseViewHolder>(R.layout.rv_live_tests) {

    var selectItem = -1

    override fun convert(helper: BaseViewHolder?, item: LessonPapersBean.Data.Lists?) {
        val itemV = helper!!.itemView

        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemV as ViewGroup)

        // Only position 0 gets the 40-unit top margin. Every row gets the 30-unit bottom margin,
        // so rows are 30 apart.
        if (helper.layoutPosition == 0){
            ScaleScreenHelperFactory.getInstance().loadViewMargin(itemV.findViewById<RelativeLayout>(R.id.re_item), 0,40,0,30)
        }else{
            ScaleScreenHelperFactory.getInstance().loadViewMargin(itemV.findViewById<RelativeLayout>(R.id.re_item), 0,0,0,30)
        }

        // A status other than 0, 1 or 2 matches no branch, so the row keeps the texts, colours and
        // visibility its recycled view last had.
        when(item!!.status){
            //未激活
            0 -> {
                itemV.findViewById<TextView>(R.id.tv_test_title).text = item.title
                itemV.findViewById<TextView>(R.id.tv_test_begin).visibility = View.GONE
                itemV.findViewById<TextView>(R.id.tv_test_look_back).visibility = View.GONE
                itemV.findViewById<TextView>(R.id.tv_test_title).setTextColor(ContextCompat.getColor(itemV.context, R.color.color_54))
                itemV.findViewById<TextView>(R.id.tv_test_title).paint.isFakeBoldText = false
            }
            //可以提交
            1 -> {
                // The begin text is set for both cases, so a row reused after a submitted test
                // reads 开始答题 again for an open one.
                itemV.findViewById<TextView>(R.id.tv_test_begin).visibility = View.VISIBLE
                itemV.findViewById<TextView>(R.id.tv_test_look_back).visibility = View.GONE
                itemV.findViewById<TextView>(R.id.tv_test_title).setTextColor(ContextCompat.getColor(itemV.context, R.color.color_main))
                itemV.findViewById<TextView>(R.id.tv_test_title).paint.isFakeBoldText = true
                // is_sub 0 shows the bare title with 开始答题. Any other value adds the score to the
                // title and shows 已交卷.
                when(item.is_sub){
                    0 -> {
                        itemV.findViewById<TextView>(R.id.tv_test_title).text = item.title
                        itemV.findViewById<TextView>(R.id.tv_test_begin).text = "开始答题"
                    }
                    else -> {
                        itemV.findViewById<TextView>(R.id.tv_test_title).text = "${item.title} ${item.score}分"
                        itemV.findViewById<TextView>(R.id.tv_test_begin).text = "已交卷"
                    }
                }

            }
            //试卷公布
            2 -> {
                // Published tests always show the score: title Quiz with score 80 reads "Quiz
                // 80分".
                itemV.findViewById<TextView>(R.id.tv_test_title).text = "${item.title} ${item.score}分"
                itemV.findViewById<TextView>(R.id.tv_test_begin).visibility = View.GONE
                itemV.findViewById<TextView>(R.id.tv_test_look_back).visibility = View.VISIBLE
                itemV.findViewById<TextView>(R.id.tv_test_title).setTextColor(ContextCompat.getColor(itemV.context, R.color.color_54))
                itemV.findViewById<TextView>(R.id.tv_test_title).paint.isFakeBoldText = false
            }
        }
    }
}
