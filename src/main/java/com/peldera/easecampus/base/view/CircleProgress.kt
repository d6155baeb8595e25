/*
 * Draws a progress ring: a light grey full circle with an arc over it that fills clockwise from
 * the top, coloured by a sweep gradient from the start colour to the end colour. The middle shows
 * the filled share as a whole percent. Every setter stores its value and calls invalidate, and
 * onDraw works out sizes from the current width and height on each draw.
 */
package com.peldera.easecampus.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.peldera.easecampus.R
import kotlin.math.min
import kotlin.math.roundToInt

/** Progress ring (gradient from start to end colour) with the share of the maximum as "NN%" in the middle. */
class CircleProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var startColor = ContextCompat.getColor(context, R.color.color_main)
    private var endColor = startColor
    private var valueColor = startColor
    private var maxValue = 100f

    var value = 0f
        set(v) {
            field = v
            invalidate()
        }

    fun setValue(v: Int) {
        value = v.toFloat()
    }

    fun setMaxValue(max: Int) {
        maxValue = max.toFloat()
        invalidate()
    }

    fun setForeStartColor(color: Int) {
        startColor = color
        invalidate()
    }

    fun setForeEndColcor(color: Int) {
        endColor = color
        invalidate()
    }

    fun setValueColor(color: Int) {
        valueColor = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // The stroke scales with the view, e.g. a 120 by 120 view gets a 10 px ring.
        ring.strokeWidth = min(width, height) / 12f
        // Android centres a stroke on its path, so insetting by a full stroke width keeps the ring
        // inside the view with room to spare. In the 120 px example, r is 60 - 10 = 50.
        val r = min(cx, cy) - ring.strokeWidth
        // The share is clamped, so value 150 with a maximum of 100 draws a full ring and "100%". A
        // maximum of 0 or less shows 0%.
        val share = if (maxValue > 0) (value / maxValue).coerceIn(0f, 1f) else 0f
        // The shader is cleared so the grey track is drawn in a plain colour. Then the gradient is
        // set for the arc.
        ring.shader = null
        ring.color = 0xFFEEEEEE.toInt()
        canvas.drawCircle(cx, cy, r, ring)
        ring.shader = SweepGradient(cx, cy, startColor, endColor)
        canvas.save()
        // Both the sweep gradient and the arc start at the 3 o'clock position. Rotating by -90
        // degrees around the centre moves their start to 12 o'clock, and the restore undoes the
        // rotation for the text.
        canvas.rotate(-90f, cx, cy)
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, 0f, 360 * share, false, ring)
        canvas.restore()
        text.color = valueColor
        // Text size follows the radius, e.g. 25 px for r = 50.
        text.textSize = r / 2
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the text sits centred on cy.
        canvas.drawText("${(share * 100).roundToInt()}%", cx, cy - (text.descent() + text.ascent()) / 2, text)
    }
}
