package com.peldera.easecampus.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** TextView on a shape: setBackgroundColor fills it, stroke and corner radius are set in code. */
class CustomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private val shape = ShapeBackground(this)

    /**
     * Overridden so the colour goes to the shape instead of View's own handling.
     */
    override fun setBackgroundColor(color: Int) = shape.fill(color)

    fun setStrokeWidth(width: Float) = shape.stroke(width = width)

    /**
     * Only the colour is passed; the width stays as set.
     */
    fun setStrokeColor(color: Int) = shape.stroke(color = color)

    fun setCornerRadius(radius: Int) = shape.corner(radius)
}
