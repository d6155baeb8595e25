/*
 * Marks clock-in as done: on invoke it looks up tv_clockin inside group, ignoring the passed view,
 * and gives it the color_D1 background and the clocked-in label.
 */
package com.peldera.easecampus.main.fragment

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.peldera.easecampus.R
import com.peldera.easecampus.base.view.CustomTextView

internal class ClockInButtonAction(private val group: ViewGroup): (CustomTextView) -> Unit {
    override fun invoke(view: CustomTextView) {
        group.findViewById<CustomTextView>(R.id.tv_clockin).setBackgroundColor(ContextCompat.getColor(group.context, R.color.color_D1))
        group.findViewById<CustomTextView>(R.id.tv_clockin).text = "已打卡"
    }
}
