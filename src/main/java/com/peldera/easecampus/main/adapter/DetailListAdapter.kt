/*
 * Binds account detail entries: message, date, a coin amount signed by type, and a spent-money
 * note. currentPage is read only while binding, so after the owner changes it the list must be
 * refreshed before existing rows change.
 */
package com.peldera.easecampus.main.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.UserAccountBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import kotlinx.android.synthetic.main.rv_detail_list.view.*

class DetailListAdapter : BaseQuickAdapter<UserAccountBean.Data.DataX, BaseViewHolder>(R.layout.rv_detail_list)  {
    override fun convert(helper: BaseViewHolder?, item: UserAccountBean.Data.DataX?) {
        helper!!.itemView.apply {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(this as ViewGroup)
            if (helper.layoutPosition==0){
                ll_time_filter.visibility=View.GONE
            }else{
                ll_time_filter.visibility=View.GONE
            }
            tv_message.text=item!!.message
            tv_time.text=item.date
            // Type 1 is prefixed "+", any other type "-". For example, type 2 with num 5 shows
            // "-5奇币".
            tv_num.text="${if(item.type==1)"+" else "-"}${item.num}奇币"
            // The money note is shown only when currentPage is 1. Otherwise it is hidden, so
            // recycled rows never keep a stale note.
            if (currentPage==1){
                tv_money.visibility=View.VISIBLE
                tv_money.text="(消费${item.money}元)"
            }else{
                tv_money.visibility=View.GONE
            }
        }
    }
    var currentPage=1
}
