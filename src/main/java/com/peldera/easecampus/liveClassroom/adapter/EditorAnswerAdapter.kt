/*
 * Shows the editable answer options of an exam question, one row per LessonExamBean.Answer, and
 * writes the user's edits straight back into that Answer object. Each bind labels the row with a
 * letter from its position, stores that letter in choice, fills the text field from answer and
 * swaps the TextWatcher kept in the field's tag. Taps on re_answer_select are only registered
 * here, so what a tap does is decided by the item child click listener.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.LessonExamBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class EditorAnswerAdapter : BaseQuickAdapter<LessonExamBean.Answer, BaseViewHolder>(R.layout.rv_editor_answer){
    override fun convert(helper: BaseViewHolder?, item: LessonExamBean.Answer?) {
        val itemView = helper!!.itemView
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView as ViewGroup?)
        //选项
        itemView.findViewById<TextView>(R.id.tv_test_choice).text = when(helper.layoutPosition){
            0->"A."
            1->"B."
            2->"C."
            3->"D."
            4->"E."
            5->"F."
            6->"G."
            7->"H."
            8->"I."
            9->"J."
            10->"K."
            11->"L."
            12->"M."
            13->"N."
            14->"O."
            15->"P."
            16->"Q."
            17->"R."
            18->"S."
            19->"T."
            20->"U."
            21->"V."
            22->"W."
            23->"X."
            24->"Y."
            25->"Z."
            else -> ""
        }
        // choice is rewritten on every bind from the label, e.g. position 2 shows "C." and sets
        // choice to "C", which keeps it in step with the row's current position.
        item!!.choice = itemView.findViewById<TextView>(R.id.tv_test_choice).text.toString()?.substring(0,1)
        // The watcher a recycled row kept from its earlier item is removed first, so the saved answer
        // shown here and later typing go to this item only. The watcher below starts from it.
        itemView.findViewById<EditText>(R.id.et_test_answer).removeTextChangedListener(itemView.findViewById<EditText>(R.id.et_test_answer).tag as TextWatcher?)
        itemView.findViewById<EditText>(R.id.et_test_answer).setText(item.answer)
        //答案
        itemView.findViewById<ImageView>(R.id.img_answer_select).setImageResource(
             if(item.isAnswer==false)
                 R.mipmap.icon_58
            else
                 R.mipmap.icon_11
        )
        // The view's tag is the only place this watcher is kept, which is what lets the removal
        // above find it on the next bind; it is added only after setText, so filling in the saved
        // answer does not fire it.
        itemView.findViewById<EditText>(R.id.et_test_answer).tag = object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Each edit stores the trimmed text, so leading or trailing spaces left in the
                // field never reach item.answer.
                item.answer = itemView.findViewById<EditText>(R.id.et_test_answer).text.toString()?.trim()
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        }
        itemView.findViewById<EditText>(R.id.et_test_answer).addTextChangedListener(itemView.findViewById<EditText>(R.id.et_test_answer).tag as TextWatcher)
        helper.addOnClickListener(R.id.re_answer_select)
    }
}
