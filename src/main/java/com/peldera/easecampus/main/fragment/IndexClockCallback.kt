/*
 * Reports setting or cancelling the class reminder. A nonzero code shows the server message.
 * Otherwise obj must be a Boolean: true gives the long set toast, false the cancelled toast.
 */
package com.peldera.easecampus.main.fragment

import com.peldera.easecampus.base.conn.bean.IndexClockBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

//首页：上课提醒设置回调
internal class IndexClockCallback : AsyCallBack<IndexClockBean>() {
    override fun onSuccess(toast: String?, what: Int, obj: Any?, clockBean: IndexClockBean) {
        if (clockBean.code != 0) return UtilToast.show(clockBean.message)
        if (obj as Boolean) {
            UtilToast.show("设置成功\n系统将在上课前10分钟发送上课提醒通知!", 1)
        } else {
            UtilToast.show("取消成功")
        }
    }
}
