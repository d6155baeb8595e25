package com.peldera.easecampus.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/** RelativeLayout on a shape: setBackgroundColor fills it, setStrokeWidth borders it. */
class CustomRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    private val shape = ShapeBackground(this)

    /**
     * Overridden so the colour goes to the shape instead of View's own handling.
     */
    override fun setBackgroundColor(color: Int) = shape.fill(color)

    /**
     * Only the width is passed to the shape.
     */
    fun setStrokeWidth(width: Float) = shape.stroke(width = width)
}
