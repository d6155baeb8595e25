/*
 * Binds user search results. It loads the avatar from the prefixed headimg path into a circular
 * image, shows the name and turns the numeric usertype into a label.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.IndexSearchResultBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CircleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class SearchUserAdapter : BaseQuickAdapter<IndexSearchResultBean.Data.User, BaseViewHolder>(R.layout.rv_search_user) {
    override fun convert(helper: BaseViewHolder?, item: IndexSearchResultBean.Data.User?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item!!.headimg), helper.itemView.findViewById<CircleImageView>(R.id.img_head))
        helper.itemView.findViewById<TextView>(R.id.tv_name).text = item.name
        // Usertype 1 gives the 学生 label followed by a space and the sex value. Usertypes 2 and 3
        // give fixed labels. Any other value sets empty text, so a recycled row does not keep a
        // stale label.
        helper.itemView.findViewById<TextView>(R.id.tv_usertype).text = when(item.usertype){
            1 -> {
                "学生 ${item.sex}"
            }
            2 -> {
                "教师"
            }
            3 -> {
                "督导"
            }
            else -> {
                ""
            }
        }
    }
}
