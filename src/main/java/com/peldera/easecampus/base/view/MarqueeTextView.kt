/*
 * Single-line TextView that scrolls over-long text in a loop. setTextMarquee stops any running
 * scroll, sets the text and, half a second later, checks whether the text fits. If it does not
 * fit, a gap and a second copy are appended, so the scroller can move one text-plus-gap width and
 * then restart from 0. The handler and scroller are shared between these steps, and stopMarquee or
 * detaching from the window clears both.
 */
package com.peldera.easecampus.base.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import android.widget.TextView

class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null) :TextView(context,attributeSet){
    companion object {
        private const val MARQUEE_DELAY = 1200
    }
    private var myHandler = Handler()
    private val scroller = Scroller(context, LinearInterpolator())

    private var realText:CharSequence = ""

    init {
        setSingleLine()
        ellipsize = null
        setScroller(scroller)
    }

    fun setTextMarquee(charSequence: CharSequence){
        // Cancelling pending posts first stops a loop started for an earlier text from running on
        // the new one.
        scroller.forceFinished(true)
        myHandler.removeCallbacksAndMessages(null)
        realText = ""
        text = charSequence
        myHandler.postDelayed({ refreshScrollText() },500)
    }
    /**
     * 刷新并开始滚动文字
     */
    private fun refreshScrollText() {
        val textWidth = paint.measureText(text.toString()).toInt() + compoundPaddingLeft + compoundPaddingRight
        // Text that fits within the width, padding included, stays static.
        if (width >= textWidth){
            return
        }
        realText = text.toString()
        val gap = StringBuilder(" ")
        // Adds spaces to the gap until it is at least one third of the view width.
        while (paint.measureText(gap.toString()) < width/3) {
            gap.append(" ")
        }
        append(gap)
        // The distance covers the text plus one gap, so after the scroll the second copy sits
        // where the first one began. The duration counts the gap characters too: 10 characters
        // plus 5 spaces give 15 × 400 = 6000ms per pass.
        val distance = paint.measureText(text.toString()).toInt()
        val duration = text.length * 400
        append(realText.toString() + gap)
        startCircleMarquee(distance,duration)
    }

    private fun startCircleMarquee(distance:Int,duration:Int){
        scroller.startScroll(0, 0, distance, 0, duration)
        invalidate()
        // Restarts from 0 each cycle, pausing 1200ms between passes, until stopMarquee clears the
        // handler (at the latest when the view leaves its window).
        myHandler.postDelayed({
            startCircleMarquee(distance,duration)
        },(duration+MARQUEE_DELAY).toLong())
    }
    public override fun stopMarquee(){
        scroller.forceFinished(true)
        myHandler.removeCallbacksAndMessages(null)
    }

    override fun onDetachedFromWindow() {
        stopMarquee()
        super.onDetachedFromWindow()
    }
}
