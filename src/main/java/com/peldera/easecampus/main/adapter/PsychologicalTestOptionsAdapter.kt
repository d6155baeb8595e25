/*
 * Lists answer options as "choice.answer" text, so choice "B" with answer "Often" reads "B.Often".
 * The option whose choice equals currentIndex shows icon_11, and all others show icon_58.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.HeartTestDetailBean.Data.Answer
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import kotlinx.android.synthetic.main.rv_psychological_test_options.view.*

class PsychologicalTestOptionsAdapter : BaseQuickAdapter<Answer, BaseViewHolder>(R.layout.rv_psychological_test_options) {
    /**
     * 选项
     */
    var currentIndex = ""

    override fun convert(helper: BaseViewHolder?, item: Answer?) {
        with(helper!!.itemView) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            this.tv_choice_answer.text = "${item!!.choice}.${item.answer}"
            // Nothing in this adapter writes currentIndex. Whoever changes it must also refresh
            // the list for the icons to update.
            if (currentIndex == item.choice) {
                this.img_choice_select.setImageResource(R.mipmap.icon_11)
            } else {
                this.img_choice_select.setImageResource(R.mipmap.icon_58)
            }
        }

    }
}
