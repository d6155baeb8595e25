/*
 * Binds saved addresses into rows of rv_mine_address, showing name, phone, a default label and the
 * full address. It registers the set-default and delete buttons as child clicks, which reach the
 * adapter's child-click listener together with the row position.
 */
package com.peldera.easecampus.main.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.conn.bean.UserAddressListBean
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class MineAddressAdapter :
    BaseQuickAdapter<UserAddressListBean.Data, BaseViewHolder>(R.layout.rv_mine_address) {

    override fun convert(helper: BaseViewHolder?, item: UserAddressListBean.Data?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        helper.setText(R.id.tv_name, item!!.name)
        helper.setText(R.id.tv_phone, item.phone)
        // The default label is hidden only when is_select is 0
        when (item.is_select) {
            0 -> helper.setGone(R.id.tv_default, false)
            else -> helper.setGone(R.id.tv_default, true)
        }
        // The parts are joined with no separators; for example, province A, city B, district C and
        // con D give ABCD.
        helper.setText(R.id.tv_address, "${item.province}${item.city}${item.district}${item.con}")
        helper.addOnClickListener(R.id.tv_default_address)
        helper.addOnClickListener(R.id.tv_delete_address)
    }

}
