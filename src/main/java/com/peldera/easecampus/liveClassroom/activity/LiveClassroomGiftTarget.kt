package com.peldera.easecampus.liveClassroom.activity

import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.peldera.easecampus.R

/**
 * A Glide target that plays a loaded gift image in the activity's gift view. The drawable appears
 * at once; two seconds later a 700 ms fade to transparent runs, and then the view is hidden. GIFs
 * are set to loop until that point, and other drawables are shown as they are. Nothing happens
 * when Glide clears the load.
 */
class LiveClassroomGiftTarget(private val activity: LiveClassroomActivity) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        if (resource is GifDrawable) {
            // A loop count of -1 makes the GIF repeat without end, so it keeps playing through the
            // whole two-second display.
            resource.setLoopCount(-1)
            resource.start()
        }
        activity.findViewById<ImageView>(R.id.img_gift_gif).visibility = View.VISIBLE
        activity.findViewById<ImageView>(R.id.img_gift_gif).setImageDrawable(resource)

        // The fade is posted on the view itself, so it runs 2000 ms after this image appears. If a
        // second gift arrives sooner, it replaces the drawable, but each delivery still schedules
        // its own fade.
        activity.findViewById<ImageView>(R.id.img_gift_gif).postDelayed({
            //淡入淡出
            val aAnimation = AlphaAnimation(1.0f, 0.0f)
            aAnimation.duration = 700
            activity.findViewById<ImageView>(R.id.img_gift_gif).animation = aAnimation
            aAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {

                }

                // The view must be hidden here because an alpha animation does not keep its end
                // value by default. Otherwise the image would snap back to full opacity.
                override fun onAnimationEnd(animation: Animation) {
                    activity.findViewById<ImageView>(R.id.img_gift_gif).visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation) {

                }
            })
            //开始动画
            activity.findViewById<ImageView>(R.id.img_gift_gif).startAnimation(aAnimation)
        }, 2000)

    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
