package com.peldera.easecampus.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** LinearLayout on a shape: setBackgroundColor fills it, setStrokeWidth borders it. */
class CustomLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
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
