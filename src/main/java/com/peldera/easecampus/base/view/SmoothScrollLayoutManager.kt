/*
 * Linear layout manager whose smooth scrolls run at an adjustable speed. The milliseconds per
 * pixel equal rollingSpeed divided by the screen's density dpi, so larger values scroll more
 * slowly. Example: the default of 150 on a 480dpi screen gives about 0.31ms per pixel, so 1000
 * pixels take roughly 310ms.
 */
package com.peldera.easecampus.base.view

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SmoothScrollLayoutManager
    : LinearLayoutManager {

    /* 自定义速度 (值越大，速度越慢)*/
    private var rollingSpeed = 150f

    constructor(context: Context?) : super(context)

    fun setRollingSpeed(rollingSpeed: Float) {
        this.rollingSpeed = rollingSpeed
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?, state: RecyclerView.State?,
        position: Int
    ) {
        val smoothScroller: LinearSmoothScroller =
            object : LinearSmoothScroller(recyclerView!!.context) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                    // rollingSpeed is read when the scroller computes its speed, so a value set
                    // with setRollingSpeed applies to scrolls started after that call.
                    return rollingSpeed / displayMetrics!!.densityDpi
                }
            }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller);
    }
}
