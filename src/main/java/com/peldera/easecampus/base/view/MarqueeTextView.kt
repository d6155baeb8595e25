package com.peldera.easecampus.base.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import android.widget.TextView

/**
 * Single-line TextView that loops a scroll when its text is wider than the view.
 */
class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null) :TextView(context,attributeSet){
    companion object {
        private const val MARQUEE_DELAY = 1200
    }
    private var myHandler = Handler()
    private val slr = Scroller(context, LinearInterpolator())

    private var realText:CharSequence = ""

    init {
        setSingleLine()
        ellipsize = null
        setScroller(slr)
    }

    /**
     * Stops any running scroll and pending callbacks, then waits 500ms so the view has a width
     * before measuring.
     */
    fun setTextMarquee(charSequence: CharSequence){
        slr.forceFinished(true)
        myHandler.removeCallbacksAndMessages(null)
        realText = ""
        text = charSequence
        myHandler.postDelayed({ refreshScrollText() },500)
    }
    /**
     * 刷新并开始滚动文字
     */
    private fun refreshScrollText() {
        val i = paint.measureText(text.toString()).toInt() + compoundPaddingLeft + compoundPaddingRight
        // Text that fits, padding included, does not scroll.
        if (width >= i){
            return
        }
        realText = text.toString()
        // Gap of spaces at least a third of the view width between repeats.
        val trim = StringBuilder(" ")
        while (paint.measureText(trim.toString()) < width/3) {
            trim.append(" ")
        }
        append(trim)
        // Scroll distance is text plus gap, so after one pass the appended copy sits where the
        // first began; duration is 400ms per character, e.g. 10 chars take 4000ms.
        val iDx = paint.measureText(text.toString()).toInt()
        val iTime = text.length * 400
        append(realText.toString() + trim)
        startCircleMarquee(iDx,iTime)
    }

    private fun startCircleMarquee(interval:Int,time:Int){
        slr.startScroll(0, 0, interval, 0, time)
        invalidate()
        // Restarts from 0 each cycle, pausing 1200ms between passes, until stopMarquee clears the
        // handler (at the latest when the view leaves its window).
        myHandler.postDelayed({
            startCircleMarquee(interval,time)
        },(time+MARQUEE_DELAY).toLong())
    }
    public override fun stopMarquee(){
        slr.forceFinished(true)
        myHandler.removeCallbacksAndMessages(null)
    }

    override fun onDetachedFromWindow() {
        stopMarquee()
        super.onDetachedFromWindow()
    }
}
