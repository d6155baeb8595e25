/*
 * Draws a filled rounded rectangle with a drop shadow behind its children, and pads the children
 * inward by the shadow width so the card and its blur fit inside the view. The fill starts white,
 * or takes the colour of a ColorDrawable background, which is then removed. Each colour setter
 * stores the value and redraws.
 */
package com.peldera.easecampus.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

/** FrameLayout on a rounded card with a soft shadow; the children sit inside the shadow margin. */
class ShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val density = resources.displayMetrics.density
    private val shadow = 4 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var shadowColor = 0x33000000

    init {
        // A ViewGroup skips onDraw by default, so without this no card would appear.
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        (background as? ColorDrawable)?.let { paint.color = it.color; background = null }
        val s = shadow.toInt()
        setPadding(paddingLeft + s, paddingTop + s, paddingRight + s, paddingBottom + s)
    }

    fun setmBackGroundColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setmShadowColor(color: Int) {
        shadowColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The blur radius equals the margin and the shadow falls a third of it downward; at
        // density 2 that is an 8px blur offset by about 2.7px.
        paint.setShadowLayer(shadow, 0f, shadow / 3, shadowColor)
        val r = 8 * density
        canvas.drawRoundRect(shadow, shadow, width - shadow, height - shadow, r, r, paint)
    }
}
