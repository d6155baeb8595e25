/*
 * Installs one GradientDrawable as a view's background and sets its fill, border and corner
 * radius. Every setter goes through shape(), which puts the drawable back if the background was
 * replaced. The last border width and colour are remembered, so either one can be changed alone.
 */
package com.peldera.easecampus.base.view

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import kotlin.math.ceil

/** Rounded, bordered background of the Custom* views; it takes over a colour given as android:background. Sizes in dp. */
internal class ShapeBackground(private val view: View) {
    private val density = view.resources.displayMetrics.density
    private val drawable = GradientDrawable()
    private var strokeWidth = 0f
    private var strokeColor = 0xFFDCDCDC.toInt()

    init {
        (view.background as? ColorDrawable)?.let { fill(it.color) }
    }

    private fun shape(): GradientDrawable {
        if (view.background !== drawable) view.background = drawable
        return drawable
    }

    fun fill(color: Int) = shape().setColor(color)

    fun stroke(width: Float = strokeWidth, color: Int = strokeColor) {
        strokeWidth = width
        strokeColor = color
        // The width rounds up to whole pixels: 0.5dp at density 3 is 1.5, which draws as 2px.
        shape().setStroke(ceil(width * density).toInt(), color)
    }

    fun corner(radius: Int) {
        shape().cornerRadius = radius * density
    }
}
