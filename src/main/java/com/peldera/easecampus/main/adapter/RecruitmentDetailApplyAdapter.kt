/*
 * Binds applicant avatars for a recruitment detail. The first row keeps zero margins, and every
 * later row gets a left margin of -17 in scaled units, so each avatar overlaps the one before it.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.RecruitDetailBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CircleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class RecruitmentDetailApplyAdapter : BaseQuickAdapter<RecruitDetailBean.Data.Applyuser, BaseViewHolder>(R.layout.rv_recruitment_detail_apply) {

    override fun convert(helper: BaseViewHolder?, item: RecruitDetailBean.Data.Applyuser?) {
        // The whole row is scaled first. The margin set below also goes through the scale helper
        // rather than raw pixels.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        // The margin is set in both branches, so a recycled row never keeps the overlap or zero
        // margin it had at another position.
        if (helper.layoutPosition == 0) {
            ScaleScreenHelperFactory.getInstance().loadViewMargin(helper.itemView.findViewById<RelativeLayout>(R.id.re_item), 0, 0, 0, 0)
        } else {
            ScaleScreenHelperFactory.getInstance().loadViewMargin(helper.itemView.findViewById<RelativeLayout>(R.id.re_item), -17, 0, 0, 0)
        }
        // The avatar path is passed through pathPrefix before GlideLoader loads it into the
        // circular image.
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.headimg), helper.itemView.findViewById<CircleImageView>(R.id.img_head))
    }
}
