package com.peldera.easecampus.base.view

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Returning -1 is SNAP_TO_START, so a smooth scroll stops with the target item aligned to the top
 * or left edge rather than just brought into view.
 */
class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference(): Int {
        return -1
    }

    override fun getVerticalSnapPreference(): Int {
        return -1
    }
}
