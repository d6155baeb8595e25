/*
 * Shows each member's head image, loaded through GlideLoader from headimg after
 * ConventionalUtils.pathPrefix, and the member's name, coloured by sign status.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.ClassConBean.Data
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import kotlinx.android.synthetic.main.rv_mine_team.view.*

class MineTeamAdapter : BaseQuickAdapter<Data, BaseViewHolder>(R.layout.rv_mine_team) {
    override fun convert(helper: BaseViewHolder?, item: Data?) {
        with(helper!!.itemView) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.headimg), img_head)
            tv_name.text = item.name
            // An is_sign of 0 gives color_32. Any other value, such as 1, gives color_main.
            tv_name.setTextColor(ContextCompat.getColor(this.context, if (item.is_sign == 0) R.color.color_32 else R.color.color_main))
        }
    }
}
