/*
 * Binds one answer option of a test question, showing its letter and text, an optional answer-rate
 * bar and a mark on the options the user wrote. Callers set checkType and write_answer on the
 * adapter before binding, since every row reads them.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.LessonPaperConBean
import com.peldera.easecampus.base.view.CustomTextView
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class BackSeeTestAdapter :
    BaseQuickAdapter<LessonPaperConBean.Data.Answer, BaseViewHolder>(R.layout.rv_back_see_test) {

    /**
     * Any value other than 0 hides the statistics block.
     */
    var checkType = 0  //0:已查看

    var isSingleChoice: Boolean = true
    /**
     * Holds the user's chosen letters; an option is marked when this string contains its choice.
     */
    var write_answer = ""

    override fun convert(helper: BaseViewHolder, item: LessonPaperConBean.Data.Answer) {
        helper.itemView.run {

            ScaleScreenHelperFactory.getInstance().loadViewGroup(helper.itemView as ViewGroup)

            findViewById<TextView>(R.id.tv_question_choice).text = item.choice + "." + item.answer

            if (checkType == 0) {    //已查看答案  显示正确率
                findViewById<LinearLayout>(R.id.ll_test_statistical).visibility = View.VISIBLE
                // The percent string becomes a bar width: "40%" gives 40/100*500 = 200, and "0%"
                // gives 0, which is raised to 25 so the bar stays visible.
                val rate = ((item.rate!!.replace("%", "").toFloat() / 100) * 500).toInt()
                ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(
                    findViewById<CustomTextView>(R.id.tv_selected_portion),
                    if(rate==0)25 else rate,
                    10
                )
                findViewById<CustomTextView>(R.id.tv_selected_portion).setBackgroundColor(
                    ContextCompat.getColor(
                        helper.itemView.context, when (helper.layoutPosition % 4) {
                            0 -> R.color.color_FF9C01
                            1 -> R.color.color_77BDFE
                            3 -> R.color.color_70D23C
                            else -> R.color.color_main
                        }
                    )
                )

                findViewById<TextView>(R.id.tv_selected_rate).text =
                    item.rate + "(" + item.choose_count + "人)"
            } else {
                findViewById<LinearLayout>(R.id.ll_test_statistical).visibility = View.GONE
            }


            // Containment is by substring, so write_answer "AC" marks both the A and C rows;
            // resource 0 clears a mark left on a recycled row.
            if (!write_answer.contains(item.choice!!)) {
                findViewById<ImageView>(R.id.img_question_choice).setImageResource(0)
            } else {
                findViewById<ImageView>(R.id.img_question_choice).setImageResource(R.mipmap.icon_11)
            }

        }

    }


}
