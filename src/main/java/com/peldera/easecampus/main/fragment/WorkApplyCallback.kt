/*
 * Shows the server message from a role-application response as a toast, whatever its code. It
 * changes nothing else.
 */
package com.peldera.easecampus.main.fragment

import com.peldera.easecampus.base.conn.bean.WorkApplyBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

//职能申请回调
internal class WorkApplyCallback : AsyCallBack<WorkApplyBean>() {
    override fun onSuccess(toast: String?, what: Int, workApplyBean: WorkApplyBean) {
        UtilToast.show(workApplyBean.message)
    }
}
