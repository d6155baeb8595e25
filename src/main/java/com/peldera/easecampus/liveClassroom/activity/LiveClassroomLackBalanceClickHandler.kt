/*
 * Pays for a coin top-up chosen in the low-balance dialog. The current user id and the amount
 * selected in the recharge adapter are set on the activity's shared pay request, the request is
 * sent, and the dialog closes.
 */
package com.peldera.easecampus.liveClassroom.activity

import android.widget.TextView
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.CommonGetConfigBean
import com.peldera.easecampus.base.view.FullScreenDialog
import com.peldera.easecampus.find.adapter.RechargeCoinAdapter

class LiveClassroomLackBalanceClickHandler(
    private val rechargeCoinAdapter: RechargeCoinAdapter,
    private val activity: LiveClassroomActivity,
    private val type: Int,
    private val commonGetConfigBean: CommonGetConfigBean,
    private val lackBalanceDialog: FullScreenDialog
) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        activity.postUserPay.id = BaseApplication.basePreferences.getUserId()
        // The amount is read at the adapter's current index, so that index must lie inside its
        // data or this lookup throws.
        activity.postUserPay.money = rechargeCoinAdapter.data.get(rechargeCoinAdapter.index)

        //发起支付
        activity.postUserPay.execute()
        lackBalanceDialog.dismiss()
    }
}
