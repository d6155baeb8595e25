/*
 * Declares a RecruitListenBean callback that overrides no AsyCallBack method.
 */
package com.peldera.easecampus.im

import com.peldera.easecampus.base.conn.bean.RecruitListenBean
import com.yh.superhelperx.http.AsyCallBack

class RecruitListenCallback : AsyCallBack<RecruitListenBean>()
