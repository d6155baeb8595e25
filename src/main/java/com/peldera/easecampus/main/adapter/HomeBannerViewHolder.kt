/*
 * Supplies the banner page view. createView inflates the layout and keeps its image view in
 * img_banner, and onBind later loads the page's image string into that view through GlideLoader.
 */
package com.peldera.easecampus.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.peldera.easecampus.R
import com.peldera.easecampus.base.view.RoundAngleImageView
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.zhouwei.mzbanner.holder.MZViewHolder

class HomeBannerViewHolder : MZViewHolder<String?> {
    var img_banner: RoundAngleImageView? = null

    override fun createView(context: Context?): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.layout_home_banner, null)
        img_banner = view.findViewById(R.id.img_banner)
        return ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup?)
    }

    /**
     * Relies on createView having already run on this holder, because img_banner stays null until
     * then.
     */
    override fun onBind(context: Context?, position: Int, data: String?) {
        //数据绑定
        GlideLoader.getInstance().get(data, img_banner);
    }
}
