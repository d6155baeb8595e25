/*
 * Clips an ImageView's drawing to an outline that is rebuilt on every draw. The default outline is
 * a rounded rectangle, and subclasses can replace it by overriding outline().
 */
package com.peldera.easecampus.base.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

/** ImageView with rounded corners (8dp). */
open class RoundAngleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    private val path = Path()

    /** The outline the image is clipped to. */
    protected open fun outline(path: Path, w: Float, h: Float) {
        // The radius is 8dp in pixels, so at density 2.0 it is 16px.
        val r = 8 * resources.displayMetrics.density
        path.addRoundRect(0f, 0f, w, h, r, r, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        // The one Path is reused, so it must be emptied before the new outline is added.
        path.reset()
        outline(path, width.toFloat(), height.toFloat())
        canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restore()
    }
}
