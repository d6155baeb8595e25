/*
 * Binds each answer option of a live-class test to a row, in one of two modes picked by testType.
 * With testType 1 the row is for answering: the rate area is hidden and the mark shows whether the
 * option's choice is in resultAnswers. Single choice matches it exactly and multiple choice
 * matches it by substring. With any other testType the row shows results: a coloured bar sized
 * from the option's rate string, the rate text, and a mark driven by is_write. convert reads
 * testType, isSingleChoice and resultAnswers on every bind, so the caller sets them and then
 * refreshes the list.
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

class LiveTestOptionsAdapter :
    BaseQuickAdapter<LessonPaperConBean.Data.Answer, BaseViewHolder>(R.layout.rv_live_test_options) {

    var testType = -1                    //1 时作答，其余显示各选项的选择比例
    var isSingleChoice = true            //是否单选题
    /**
     * Chosen letters. Single choice compares them with == and multiple choice uses contains, so
     * "AC" marks rows A and C.
     */
    var resultAnswers = ""


    override fun convert(helper: BaseViewHolder?, item: LessonPaperConBean.Data.Answer?) {
        val itemV = helper!!.itemView

        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemV as ViewGroup)

        itemV.findViewById<TextView>(R.id.tv_question_choice).text = "${item!!.choice}.${item.answer}"
        if (testType == 1){
            itemV.findViewById<LinearLayout>(R.id.ll_question_rate).visibility = View.GONE

            if (isSingleChoice){
                itemV.findViewById<ImageView>(R.id.img_question_choice).setImageResource(if (item.choice == resultAnswers) R.mipmap.icon_11 else R.mipmap.icon_58)
            }else{
                if (!resultAnswers.contains(item.choice!!)){
                    itemV.findViewById<ImageView>(R.id.img_question_choice).setImageResource(R.mipmap.icon_58)
                }else{
                    itemV.findViewById<ImageView>(R.id.img_question_choice).setImageResource(R.mipmap.icon_11)
                }
            }
        }else{
            itemV.findViewById<LinearLayout>(R.id.ll_question_rate).visibility = View.VISIBLE
            val rate = item.rate!!
            // Maps the percent string onto a 500-unit bar: "37.5%" gives 0.375 × 500 = 187. Text
            // that is not a number once % is removed makes toFloat throw.
            var rateWidth = ((rate.replace("%", "").toFloat() / 100f) * 500).toInt()     //根据比例获取相应的宽度
            // A zero width, from "0%" or from "0.1%" (0.5 truncates to 0), is raised to 25 so the
            // bar stays visible.
            if (rateWidth == 0){
                rateWidth = 25
            }else{
                rateWidth = ((rate.replace("%", "").toFloat() / 100f) * 500).toInt()     //根据比例获取相应的宽度
            }
            ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(itemV.findViewById<CustomTextView>(R.id.tv_selected_portion), rateWidth, 10)

            itemV.findViewById<CustomTextView>(R.id.tv_selected_portion).
            setBackgroundColor(ContextCompat.getColor(itemV.context,when(helper.layoutPosition % 4){
                0 -> R.color.color_FF9C01
                1 -> R.color.color_77BDFE
                2 -> R.color.color_main
                3 -> R.color.color_70D23C
                else -> R.color.color_main
            }))

            // With is_write 0 only options found in resultAnswers get a mark and the rest are
            // cleared to no image; any other value marks every row.
            when(item.is_write){
                0 -> {
                    if (!resultAnswers.contains(item.choice!!)){
                        itemV.findViewById<ImageView>(R.id.img_question_choice).setImageResource(0)
                    }else{
                        itemV.findViewById<ImageView>(R.id.img_question_choice).setImageResource(R.mipmap.icon_119)
                    }
                }
                else -> itemV.findViewById<ImageView>(R.id.img_question_choice).setImageResource(R.mipmap.icon_11)
            }

            itemV.findViewById<TextView>(R.id.tv_selected_rate).text = item.rate
        }
    }
}
