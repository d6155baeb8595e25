/*
 * Binds one counselor entry to each list row. It loads the logo through pathPrefix into the
 * rounded image, then fills in the name, a line with sex and age, the specialty and the
 * consultation count. Each bind also hands the row's root view to the screen-scaling helper.
 */
package com.peldera.easecampus.find.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.CounselorListBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.RoundAngleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class ConsultantListAdapter : BaseQuickAdapter<CounselorListBean.Data.DataX, BaseViewHolder>(R.layout.rv_consultant_list) {

    override fun convert(helper: BaseViewHolder?, item: CounselorListBean.Data.DataX?) {

        val contentView = helper!!.itemView
        // This runs on every bind, recycled rows included, so the scaling helper is given the
        // row's view tree each time the row is reused.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(contentView as ViewGroup)

        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.logo), contentView.findViewById<RoundAngleImageView>(R.id.img_consultant_head))
        contentView.findViewById<TextView>(R.id.tv_consultant_name).text = item.name
        // A null age throws here because of the !! operator. With sex S and age 20 the line reads
        // "S 20岁". An age of 0 or less shows the sex alone.
        if (item.age!! > 0) {
            contentView.findViewById<TextView>(R.id.tv_consultant_sex_age).text = "${item.sex} ${item.age}岁"
        } else {
            contentView.findViewById<TextView>(R.id.tv_consultant_sex_age).text = item.sex
        }
        contentView.findViewById<TextView>(R.id.tv_consultant_good_at).text = item.good_at
        // The count is placed before 人咨询, so 12 reads "12人咨询". A null count prints as "null人咨询"
        // through string templating.
        contentView.findViewById<TextView>(R.id.tv_consultant_consultcount).text = "${item.consultcount}人咨询"
    }
}
