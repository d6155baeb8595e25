/*
 * TextView that animates its own height between 0 and the full height of its wrapped text each
 * time expand is called. maxHeight re-measures the view at its current measured width, with an
 * at-most bound of 2000 pixels. expand passes that height and 0 to a 300ms ValueAnimator, which
 * writes each frame into the layout params height. The isExpand flag flips before the animation
 * starts, so consecutive calls alternate between opening and closing.
 */
package com.peldera.easecampus.base.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

class FoldingTextView : TextView {
    private var isExpand = false

    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet?):super(context,attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context,attrs,defStyleAttr)
    fun minHeight():Int{
        val content = TextView(context)
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
        //宽度的测量模式不能用0，要用精确模式，才能得到准确的高度
        val widthSpec =
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        content.maxLines = 1
        content.setLines(1)
        //这里高度模式用at_most或者未指定，测量的高度是准确的
        content.measure(
            widthSpec, MeasureSpec.makeMeasureSpec(
                2000,
                MeasureSpec.AT_MOST
            )
        )
        return 0
    }

    /**
     * Relies on an earlier layout pass, because the exact width comes from measuredWidth. The
     * height result is capped at 2000 pixels.
     */
    fun  maxHeight():Int{
        measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(2000, MeasureSpec.AT_MOST)
        )
        return measuredHeight
    }

    fun expand(){
        // Example: when closed with a full height of 300, the view animates from 0 to 300; on the
        // next call it is expanded and animates from 300 to 0.
        val start = if (isExpand){maxHeight()}else{0}
        val end = if (isExpand){0}else{
            maxHeight()}
        isExpand = !isExpand
        // The same params object is changed on every frame and set again so that a new layout is
        // requested.
        val layoutParams = layoutParams
        val animator = ValueAnimator.ofInt(start, end)
        animator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Int
            layoutParams.height = animatedValue
            setLayoutParams(layoutParams)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        //设置动画执行时间
        animator.duration = 300L
        //开始执行动画
        animator.start()
    }
}
