package com.peldera.easecampus.main.fragment

import com.peldera.easecampus.base.conn.bean.LessonSignBean
import com.yh.superhelperx.http.AsyCallBack
import com.yh.superhelperx.util.UtilToast

//课程：用户操作签到回调
internal class LessonSignCallback : AsyCallBack<LessonSignBean>() {
    override fun onSuccess(toast: String?, what: Int, signBean: LessonSignBean) {
        // The message is shown whatever the code is.
        UtilToast.show(signBean.message, 1)
    }
}
