package com.peldera.easecampus.base.utils

import android.view.View
import java.util.WeakHashMap

/** Time of the last click that went through, per view. */
private val lastClicks = WeakHashMap<View, Long>()

/**
 * Click listener that drops clicks coming within [time] ms of the last one on the same view.
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, action: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        // A view with no entry counts as last clicked at time 0, so its first click always goes
        // through.
        if (now - (lastClicks[this] ?: 0L) >= time) {
            lastClicks[this] = now
            @Suppress("UNCHECKED_CAST")
            action(it as T)
        }
    }
}
