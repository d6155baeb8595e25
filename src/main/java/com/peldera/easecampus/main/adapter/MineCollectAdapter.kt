/*
 * Binds the user's collected recruitment entries into rows of rv_mine_collect. The logo is loaded
 * through Glide after pathPrefix, and hot, date, title, description, comment count and collect
 * count are written as text. A status label appears only for entries whose is_over is not 0.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.MyCollectBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.RoundAngleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class MineCollectAdapter :
    BaseQuickAdapter<MyCollectBean.Data.DataX, BaseViewHolder>(R.layout.rv_mine_collect) {

    override fun convert(helper: BaseViewHolder?, item: MyCollectBean.Data.DataX?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.logo), helper.getView<RoundAngleImageView>(R.id.img_logo))
        helper.setText(R.id.tv_hot, "${item.hot}")
        // is_over 0 removes the status label with GONE. Any other value shows it with the fixed
        // text 已结束, which is set on each such bind so a recycled row shows the same text.
        when (item.is_over) {
            0 -> helper.setGone(R.id.tv_recruitment_status, false)
            else -> {
                helper.setGone(R.id.tv_recruitment_status, true)
                helper.setText(R.id.tv_recruitment_status, "已结束")
            }
        }
        helper.setText(R.id.tv_date, item.date)
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_description, item.description)
        helper.setText(R.id.tv_comment_count, "${item.comment_count}")
        helper.setText(R.id.tv_collect_count, "${item.collect_count}")
    }

}
