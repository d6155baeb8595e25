/*
 * Binds live chat entries by their type: "chat" entries show a message bubble, and "cust" entries
 * show a recruitment card parsed from JSON in the content. A chat message goes on the self side
 * when its uid equals the stored user id, and on the other side otherwise. is_asker, set by the
 * caller, decides which side replaces the avatar with a fixed image for mtype "3" messages.
 */
package com.peldera.easecampus.im.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.bean.RecruitmentInformationBean
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.view.CircleImageView
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.liveClassroom.liveBean.LiveDataBean
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class PrivateChatContentAdapter :BaseQuickAdapter<LiveDataBean,BaseViewHolder>(R.layout.rv_private_chat_content){
    /**
     * Matches neither 1 nor 0 until set, so by default both sides load real avatars.
     */
    var is_asker:Int=-1

    override fun convert(helper: BaseViewHolder?, item: LiveDataBean?) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup(helper!!.itemView as ViewGroup)
        // Types other than "chat" and "cust" change nothing, so a recycled row keeps its previous
        // layout.
        when(item!!.type){
            "chat"->{
                helper.itemView.findViewById<LinearLayout>(R.id.ll_user_comment).visibility=View.VISIBLE
                helper.itemView.findViewById<RelativeLayout>(R.id.re_chat_custom_recruit).visibility=View.GONE
               // A null time throws here because of !!; an empty string hides the time view.
               if (item.time!!.isNotEmpty()){
                   helper.itemView.findViewById<TextView>(R.id.tv_time).visibility= View.VISIBLE
                   helper.itemView.findViewById<TextView>(R.id.tv_time).text=item.time
              }else{
                   helper.itemView.findViewById<TextView>(R.id.tv_time).visibility=View.GONE
               }
                // Shows one side's container and hides the other's, so a recycled row never shows
                // both sides at once.
                if (item.uid==BaseApplication.basePreferences.userId){
                    helper.itemView.findViewById<FrameLayout>(R.id.fl_self).visibility=View.VISIBLE
                    helper.itemView.findViewById<FrameLayout>(R.id.ll_user).visibility=View.GONE
                    helper.itemView.findViewById<CustomTextView>(R.id.tv_self_text).text=item.content
                    // For mtype "3" with is_asker 1, the own avatar becomes the fixed image and
                    // cannot be tapped; otherwise the head image is loaded through pathPrefix and
                    // its taps go to the adapter's child-click listener.
                    if (item.mtype=="3"&&is_asker==1){
                        helper.itemView.findViewById<CircleImageView>(R.id.img_self_head).setImageResource(R.mipmap.icon_125)
                        helper.itemView.findViewById<CircleImageView>(R.id.img_self_head).setOnClickListener(null)
                    }else{
                        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item.headimg),helper.itemView.findViewById<CircleImageView>(R.id.img_self_head))
                        helper.addOnClickListener(R.id.img_self_head)
                    }
                    // A null or 0 is_read gives the first label; any other value gives the second.
                    helper.itemView.findViewById<TextView>(R.id.tv_self_read).text=if (item.is_read==null||item.is_read==0){
                        "未读"
                    }else{
                        "已读"
                    }
                }else{
                    helper.itemView.findViewById<FrameLayout>(R.id.fl_self).visibility=View.GONE
                    helper.itemView.findViewById<FrameLayout>(R.id.ll_user).visibility=View.VISIBLE
                    // Mirrors the self-side rule: the other side's avatar is replaced only when
                    // is_asker is 0.
                    if (item.mtype=="3"&&is_asker==0){
                        helper.itemView.findViewById<CircleImageView>(R.id.img_user_head).setImageResource(R.mipmap.icon_125)
                        helper.itemView.findViewById<CircleImageView>(R.id.img_user_head).setOnClickListener(null)
                    }else{
                        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item.headimg),helper.itemView.findViewById<CircleImageView>(R.id.img_user_head))
                        helper.addOnClickListener(R.id.img_user_head)
                    }
                    helper.itemView.findViewById<CustomTextView>(R.id.tv_user_text).text=item.content
                }
            }
            "cust"->{
                helper.itemView.findViewById<LinearLayout>(R.id.ll_user_comment).visibility=View.GONE
                helper.itemView.findViewById<RelativeLayout>(R.id.re_chat_custom_recruit).visibility=View.VISIBLE
                // The content must be JSON for RecruitmentInformationBean; a malformed string
                // makes Gson throw, and a null content makes fromJson return null, so reading
                // recruit.title then fails.
                val recruit=Gson().fromJson(item.content,RecruitmentInformationBean::class.java)
                helper.itemView.findViewById<TextView>(R.id.tv_recruit_title).text=recruit.title
                helper.itemView.findViewById<TextView>(R.id.tv_recruit_content).text=recruit.description
                // The recruit time is prefixed to a fixed suffix, with one space between them.
                helper.itemView.findViewById<TextView>(R.id.tv_recruit_time).text=recruit.time+" 发起沟通"
            }
        }

    }

}
