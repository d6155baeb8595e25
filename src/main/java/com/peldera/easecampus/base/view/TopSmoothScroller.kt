package com.peldera.easecampus.base.view

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * With SNAP_TO_START a smooth scroll stops with the target item aligned to the top or left
 * edge rather than just brought into view.
 */
class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
