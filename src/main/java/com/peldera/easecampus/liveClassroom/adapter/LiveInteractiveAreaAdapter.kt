/*
 * Binds each live-classroom message (LiveDataBean) into one row of a quick-adapter list. Each row
 * has two blocks: a comment block for the "say", "img", "voice" and "discuss" types, and a notice
 * block for "gift". In the comment block, comparing the sender uid with the stored user id picks
 * the self-side or the other-user-side views; usertype then picks the role badge, and type picks
 * text, sized image or voice bubble. Voice bubbles share the AudioPlayer singleton, so a tap
 * either stops whatever is playing or starts this clip with an animated icon until its completion
 * callback. Because rows are recycled, branches set the visibility of every sibling view rather
 * than relying on defaults.
 */
package com.peldera.easecampus.liveClassroom.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.utils.ConventionalUtils
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.base.utils.audioPlayer.AudioPlayer
import com.peldera.easecampus.base.view.CircleImageView
import com.peldera.easecampus.base.view.CustomLinearLayout
import com.peldera.easecampus.base.view.CustomTextView
import com.peldera.easecampus.liveClassroom.liveBean.LiveDataBean
import com.yh.superhelperx.glide.GlideLoader
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

/**
 * Rows inflate rv_live_interactive_area; the list itself and the child-click plumbing come from
 * BaseQuickAdapter.
 */
class LiveInteractiveAreaAdapter : BaseQuickAdapter<LiveDataBean, BaseViewHolder>(R.layout.rv_live_interactive_area) {


    /**
     * Called for every bind of a position, including rebinds of recycled rows, so any view state
     * not set here can carry over from the previous item.
     */
    override fun convert(helper: BaseViewHolder, item: LiveDataBean) {
        val view = helper.itemView
        // Hands the whole row to the screen-scaling helper on every bind; the cast throws
        // ClassCastException if the row root is not a ViewGroup.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup)

        // These four types share the comment layout, so the notice block must be hidden here and
        // shown again in the gift branch.
        if (item.type == "say" || item.type == "img" || item.type == "voice" || item.type == "discuss") {
            view.findViewById<LinearLayout>(R.id.ll_user_comment).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_system_notice).visibility = View.GONE

            // Both head views are registered on every row even though only one side is visible; a
            // child-click listener tells them apart by view id.
            helper.addOnClickListener(R.id.img_self_head)
            helper.addOnClickListener(R.id.img_user_head)

            // An empty time hides the label; a null time throws from the !! operator.
            if (item.time!!.isEmpty()) {
                view.findViewById<TextView>(R.id.tv_time).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_time).text = item.time
            }

            // Messages whose uid equals the logged-in user's id go to the self-side layout; all
            // others go to the user-side layout. The two sides use separate view ids but the same
            // logic, so edits must be mirrored in both.
            if (item.uid == BaseApplication.basePreferences.userId) {
                view.findViewById<LinearLayout>(R.id.ll_user).visibility = View.GONE
                view.findViewById<FrameLayout>(R.id.ll_self).visibility = View.VISIBLE
                GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item.headimg), view.findViewById<CircleImageView>(R.id.img_self_head))
                view.findViewById<TextView>(R.id.tv_self_name).text = item.name

                // usertype "1" shows a green student badge and "2" a teacher badge in the main
                // colour; any other value, null included, hides the badge and shows the supervisor
                // block instead.
                when (item.usertype) {
                    "1" -> {
                        view.findViewById<CustomTextView>(R.id.tv_self_type).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.ll_self_supervisor).visibility = View.GONE
                        view.findViewById<CustomTextView>(R.id.tv_self_type).setBackgroundColor(ContextCompat.getColor(view.context, R.color.color_15D365))
                        view.findViewById<CustomTextView>(R.id.tv_self_type).text = "学生"
                    }
                    "2" -> {
                        view.findViewById<CustomTextView>(R.id.tv_self_type).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.ll_self_supervisor).visibility = View.GONE
                        view.findViewById<CustomTextView>(R.id.tv_self_type).setBackgroundColor(ContextCompat.getColor(view.context, R.color.color_main))
                        view.findViewById<CustomTextView>(R.id.tv_self_type).text = "教师"
                    }
                    else -> {
                        view.findViewById<CustomTextView>(R.id.tv_self_type).visibility = View.GONE
                        view.findViewById<LinearLayout>(R.id.ll_self_supervisor).visibility = View.VISIBLE
                    }
                }

                // Each content branch sets the visibility of all three content views (text, image,
                // voice), which keeps a recycled row from showing the previous message's content.
                when (item.type) {
                    "say" -> {
                        view.findViewById<TextView>(R.id.tv_self_text).visibility = View.VISIBLE
                        // "say" and "discuss" share the same text view and differ only in colour
                        // and the prefix set in the discuss branch.
                        view.findViewById<TextView>(R.id.tv_self_text).setTextColor(ContextCompat.getColor(view.context, R.color.color_89))
                        view.findViewById<ImageView>(R.id.img_self_image).visibility = View.GONE
                        view.findViewById<CustomLinearLayout>(R.id.ll_self_voice).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_self_text).text = item.content
                    }
                    "img" -> {
                        view.findViewById<TextView>(R.id.tv_self_text).visibility = View.GONE
                        view.findViewById<ImageView>(R.id.img_self_image).visibility = View.VISIBLE
                        view.findViewById<CustomLinearLayout>(R.id.ll_self_voice).visibility = View.GONE
                        // Images at least 357 wide are capped to 357 wide. Those with height/width
                        // ≥ 1.78 get a fixed 357×635, and the others are scaled in proportion. For
                        // example, 714×1000 has a ratio of 1.40 and becomes 357×500, while 400×800
                        // has a ratio of 2.0 and becomes 357×635. A narrower image such as 200×150
                        // keeps its own size. A null width or height throws.
                        if (item.width!! >= 357) {
                            if (item.height!!.toFloat() / item.width!!.toFloat() >= 1.78) {
                                ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(view.findViewById<ImageView>(R.id.img_self_image), 357, 635)
                            } else {
                                ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(view.findViewById<ImageView>(R.id.img_self_image), 357, (357f / item.width!!.toFloat() * item.height!!.toFloat()).toInt())
                            }
                        } else {
                            ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(view.findViewById<ImageView>(R.id.img_self_image), item.width!!, item.height!!)
                        }
                        // The image is loaded only after the view size is set, so the target view
                        // already has the computed dimensions.
                        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item.content), view.findViewById<ImageView>(R.id.img_self_image))
                    }
                    "voice" -> {
                        view.findViewById<TextView>(R.id.tv_self_text).visibility = View.GONE
                        view.findViewById<ImageView>(R.id.img_self_image).visibility = View.GONE
                        view.findViewById<CustomLinearLayout>(R.id.ll_self_voice).visibility = View.VISIBLE
                        // Clips of up to 5 s get a 170-wide bubble. Longer clips get 170 + 2.58 ×
                        // seconds, truncated. For example, 6 s gives 185, 10 s gives 195 and 60 s
                        // gives 324. The height stays at 63, and a null seconds throws.
                        if (item.seconds!! <= 5) {
                            ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(view.findViewById<CustomLinearLayout>(R.id.ll_self_voice), 170, 63)
                        } else {
                            ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(view.findViewById<CustomLinearLayout>(R.id.ll_self_voice), (170 + item.seconds!! * 2.58).toInt(), 63)
                        }
                        view.findViewById<TextView>(R.id.tv_self_voice_second).text = item.seconds!!.toString() + "s"
                        // The tap toggles on the shared player state, not this clip's: if any clip
                        // is playing, the tap only stops it, and a second tap is needed to start
                        // this one.
                        view.findViewById<CustomLinearLayout>(R.id.ll_self_voice).clickWithTrigger {
                            if (AudioPlayer.getInstance().isPlaying) {
                                AudioPlayer.getInstance().stopPlay()
                            } else {
                                view.findViewById<ImageView>(R.id.img_self_voice).setImageResource(R.drawable.play_voice_self)
                                // The cast assumes play_voice_self resolves to an animation-list
                                // drawable; the same drawable instance is captured so the
                                // completion callback can stop it.
                                val ad: AnimationDrawable = view.findViewById<ImageView>(R.id.img_self_voice).drawable as AnimationDrawable
                                ad.start()
                                // The clip path comes from content, normalised with pathPrefix in
                                // the same way as image and head paths.
                                AudioPlayer.getInstance().startPlay(ConventionalUtils.pathPrefix(item.content), object : AudioPlayer.Callback {
                                    override fun onCompletion(b: Boolean?) {
                                        // post queues the reset onto the view's UI thread, so the
                                        // callback can touch views whatever thread the player
                                        // reports completion on.
                                        view.findViewById<ImageView>(R.id.img_self_voice).post {
                                            // The safe call skips the reset if the icon view is
                                            // not found. Otherwise the animation stops and the
                                            // static self-side icon is restored.
                                            view.findViewById<ImageView>(R.id.img_self_voice)?.apply {
                                                ad.stop()
                                                view.findViewById<ImageView>(R.id.img_self_voice).setImageResource(R.mipmap.icon_self_play_voice_3)
                                            }
                                        }
                                    }
                                })
                            }
                        }
                    }
                    "discuss" -> {
                        view.findViewById<TextView>(R.id.tv_self_text).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_self_text).setTextColor(ContextCompat.getColor(view.context, R.color.color_main))
                        view.findViewById<ImageView>(R.id.img_self_image).visibility = View.GONE
                        view.findViewById<CustomLinearLayout>(R.id.ll_self_voice).visibility = View.GONE
                        // Discussion text gets the "讨论:" prefix with two spaces before the
                        // content.
                        view.findViewById<TextView>(R.id.tv_self_text).text = "讨论:  " + item.content
                    }
                }

            } else {
                // Mirror of the self side using the user_* view ids and the other user's head
                // view.
                view.findViewById<LinearLayout>(R.id.ll_user).visibility = View.VISIBLE
                view.findViewById<FrameLayout>(R.id.ll_self).visibility = View.GONE
                GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item.headimg), view.findViewById<CircleImageView>(R.id.img_user_head))
                view.findViewById<TextView>(R.id.tv_user_name).text = item.name

                // Same badge rules as the self side: "1" student, "2" teacher, anything else the
                // supervisor block.
                when (item.usertype) {
                    "1" -> {
                        view.findViewById<CustomTextView>(R.id.tv_user_type).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.ll_user_supervisor).visibility = View.GONE
                        view.findViewById<CustomTextView>(R.id.tv_user_type).setBackgroundColor(ContextCompat.getColor(view.context, R.color.color_15D365))
                        view.findViewById<CustomTextView>(R.id.tv_user_type).text = "学生"
                    }
                    "2" -> {
                        view.findViewById<CustomTextView>(R.id.tv_user_type).visibility = View.VISIBLE
                        view.findViewById<LinearLayout>(R.id.ll_user_supervisor).visibility = View.GONE
                        view.findViewById<CustomTextView>(R.id.tv_user_type).setBackgroundColor(ContextCompat.getColor(view.context, R.color.color_main))
                        view.findViewById<CustomTextView>(R.id.tv_user_type).text = "教师"
                    }
                    else -> {
                        view.findViewById<CustomTextView>(R.id.tv_user_type).visibility = View.GONE
                        view.findViewById<LinearLayout>(R.id.ll_user_supervisor).visibility = View.VISIBLE
                    }
                }

                when (item.type) {
                    "say" -> {
                        view.findViewById<TextView>(R.id.tv_user_text).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_user_text).setTextColor(ContextCompat.getColor(view.context, R.color.color_89))
                        view.findViewById<ImageView>(R.id.img_user_image).visibility = View.GONE
                        view.findViewById<CustomLinearLayout>(R.id.ll_user_voice).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_user_text).text = item.content
                    }
                    "img" -> {
                        view.findViewById<TextView>(R.id.tv_user_text).visibility = View.GONE
                        view.findViewById<ImageView>(R.id.img_user_image).visibility = View.VISIBLE
                        view.findViewById<CustomLinearLayout>(R.id.ll_user_voice).visibility = View.GONE

                        // Same size rules as the self-side image: width capped at 357, tall images
                        // capped at 357×635, narrower images kept as-is.
                        if (item.width!! >= 357) {
                            if (item.height!!.toFloat() / item.width!!.toFloat() >= 1.78) {
                                ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(view.findViewById<ImageView>(R.id.img_user_image), 357, 635)
                            } else {
                                ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(view.findViewById<ImageView>(R.id.img_user_image), 357, (357f / item.width!!.toFloat() * item.height!!.toFloat()).toInt())
                            }
                        } else {
                            ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(view.findViewById<ImageView>(R.id.img_user_image), item.width!!, item.height!!)
                        }
                        GlideLoader.getInstance().get(ConventionalUtils.pathPrefix(item.content), view.findViewById<ImageView>(R.id.img_user_image))
                    }
                    "voice" -> {
                        view.findViewById<TextView>(R.id.tv_user_text).visibility = View.GONE
                        view.findViewById<ImageView>(R.id.img_user_image).visibility = View.GONE
                        view.findViewById<CustomLinearLayout>(R.id.ll_user_voice).visibility = View.VISIBLE
                        // Same width formula as the self-side voice bubble: 170 up to 5 s,
                        // otherwise 170 + 2.58 × seconds, truncated.
                        if (item.seconds!! <= 5) {
                            ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(view.findViewById<CustomLinearLayout>(R.id.ll_user_voice), 170, 63)
                        } else {
                            ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(view.findViewById<CustomLinearLayout>(R.id.ll_user_voice), (170 + item.seconds!! * 2.58).toInt(), 63)
                        }
                        view.findViewById<TextView>(R.id.tv_user_voice_second).text = item.seconds!!.toString() + "s"
                        // Same toggle as the self side, but using the user-side animation drawable
                        // and, on completion, the user-side static icon.
                        view.findViewById<CustomLinearLayout>(R.id.ll_user_voice).clickWithTrigger {
                            if (AudioPlayer.getInstance().isPlaying) {
                                AudioPlayer.getInstance().stopPlay()
                            } else {
                                view.findViewById<ImageView>(R.id.img_user_voice).setImageResource(R.drawable.play_voice_user)
                                val ad: AnimationDrawable = view.findViewById<ImageView>(R.id.img_user_voice).drawable as AnimationDrawable
                                ad.start()
                                AudioPlayer.getInstance().startPlay(ConventionalUtils.pathPrefix(item.content), object : AudioPlayer.Callback {
                                    override fun onCompletion(b: Boolean?) {
                                        view.findViewById<ImageView>(R.id.img_user_voice).post {
                                            view.findViewById<ImageView>(R.id.img_user_voice)?.apply {
                                                ad.stop()
                                                view.findViewById<ImageView>(R.id.img_user_voice).setImageResource(R.mipmap.icon_user_play_voice_3)
                                            }
                                        }
                                    }
                                })
                            }
                        }
                    }
                    "discuss" -> {
                        view.findViewById<TextView>(R.id.tv_user_text).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tv_user_text).setTextColor(ContextCompat.getColor(view.context, R.color.color_main))
                        view.findViewById<ImageView>(R.id.img_user_image).visibility = View.GONE
                        view.findViewById<CustomLinearLayout>(R.id.ll_user_voice).visibility = View.GONE
                        view.findViewById<TextView>(R.id.tv_user_text).text = "讨论:  " + item.content
                    }
                }


            }

        } else if (item.type == "gift") {
            // Gift messages replace the comment block with the notice block. Types that match
            // neither branch change nothing here.
            view.findViewById<LinearLayout>(R.id.ll_user_comment).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_system_notice).visibility = View.VISIBLE

            // The notice reads as sender name, "送给", the content field in the teacher slot, "一个",
            // then the gift name.
            view.findViewById<TextView>(R.id.tv_system_notice_title).text = item.name + " 送给 "
            view.findViewById<TextView>(R.id.tv_system_notice_teacher).text = item.content
            view.findViewById<TextView>(R.id.tv_system_notice_subtitle).text = " 一个 "
            // Maps the gift name to its icon; any unlisted name, null included, falls back to the
            // like icon.
            val resource = when (item.gift) {
                "鼓掌" -> {
                    R.mipmap.icon_gift_handclap
                }
                "点赞" -> {
                    R.mipmap.icon_gift_like
                }
                "喝彩" -> {
                    R.mipmap.icon_gift_cheers
                }
                else -> {
                    R.mipmap.icon_gift_like
                }
            }
            // The raw gift name is shown as text next to the icon chosen above.
            view.findViewById<TextView>(R.id.tv_system_notice_content).text = item.gift
            view.findViewById<ImageView>(R.id.img_content_gift).setImageResource(resource)
        }


    }
}
