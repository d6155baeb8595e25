/*
 * Renders custom chat messages. The custom element's bytes are read as UTF-8 JSON into a
 * CustomRecruitMessageBean. A "test1" type inflates a recruit card, adds it to the parent and
 * fills its title, content and time from the bean. An empty payload or any other type passes null
 * to addMessageContentView.
 */
package com.peldera.easecampus.im.customMessage

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.tencent.imsdk.TIMCustomElem
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class CustomMessageDraw : IOnCustomMessageDrawListener {
  override fun onDraw(parent: ICustomMessageViewGroup?, info: MessageInfo?) {
    // info is force-unwrapped, so a null message throws; elements that are not TIMCustomElem get
    // no view added at all.
    if (info!!.element is TIMCustomElem) {
      val customElem = info.element as TIMCustomElem
      // An empty byte array decodes to an empty string and falls to the else branch below.
      if (String(customElem.data, Charsets.UTF_8).isNotEmpty()) {
        // A payload that is not valid JSON for the bean makes Gson throw here.
        val customRecruitMessageBean = Gson().fromJson(
            String(customElem.data, Charsets.UTF_8),
            CustomRecruitMessageBean::class.java
        )
        when (customRecruitMessageBean.type) {
          "test1" -> {
            // Inflating with a null root means the XML root's layout params are not applied at
            // inflation time.
            val recruitView =
              LayoutInflater.from(BaseApplication.currentActivity() as Context)
                .inflate(
                    R.layout.layout_im_custom_recruit,
                    null, false
                )

            // The text fields are filled afterwards through the same recruitView reference.
            parent!!.addMessageItemView(
                ScaleScreenHelperFactory.getInstance()
                    .loadViewGroup(recruitView as ViewGroup)
            )


            (recruitView.findViewById(R.id.tv_recruit_title) as TextView).text =
              customRecruitMessageBean.title
            (recruitView.findViewById(R.id.tv_recruit_content) as TextView).text =
              customRecruitMessageBean.content
            (recruitView.findViewById(R.id.tv_recruit_time) as TextView).text =
              customRecruitMessageBean.time
          }
          else -> {
            // Any type other than "test1", including a null type, gets no custom content.
            parent!!.addMessageContentView(null)
          }
        }
      } else {
        parent!!.addMessageContentView(null)
      }
    }
  }
}
