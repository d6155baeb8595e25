/*
 * Binds each daily task to a rv_daily_task row, showing its title, content, experience and coin
 * rewards, and a status pill. The pill's colour depends on whether the status text is the
 * completed label. The pill's clicks are registered as child clicks, so the screen's
 * item-child-click listener receives them.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.UserDayTaskBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import kotlinx.android.synthetic.main.rv_daily_task.view.*

/**
 * 日常任务
 */
class DailyTaskAdapter : BaseQuickAdapter<UserDayTaskBean.Data.Task, BaseViewHolder>(R.layout.rv_daily_task) {
    override fun convert(helper: BaseViewHolder?, item: UserDayTaskBean.Data.Task?) {
        helper!!.itemView.apply {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            tv_title.text=item!!.title
            tv_content.text=item.content
            tv_exp.text="+${item.exp}经验"
            tv_ecoin.text="+${item.ecoin}奇币"
            // Only an exact match with the completed label gets the grey colour. Any other status
            // text, including null, gets the main colour. Both branches set a colour because rows
            // are recycled.
            if (item.status=="已完成"){
                sl_status.setmBackGroundColor(ContextCompat.getColor(context, R.color.color_E9))
            }else{
                sl_status.setmBackGroundColor(ContextCompat.getColor(context, R.color.color_main))
            }
            helper.addOnClickListener(R.id.sl_status)
            tv_status.text=item.status
        }
    }
}
