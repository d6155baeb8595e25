package com.peldera.easecampus.base.view

import android.content.Context
import android.graphics.Path
import android.util.AttributeSet
import kotlin.math.min

/** ImageView drawn as a circle; a colour resource as image shows a dot. */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RoundAngleImageView(context, attrs) {
    init {
        // FIT_CENTER is ImageView's default. So an unset scale type becomes CENTER_CROP and fills
        // the circle; other types are kept.
        if (scaleType == ScaleType.FIT_CENTER) scaleType = ScaleType.CENTER_CROP
    }

    /**
     * The diameter is the shorter side, centred in the view.
     */
    override fun outline(path: Path, w: Float, h: Float) = path.addCircle(w / 2, h / 2, min(w, h) / 2, Path.Direction.CW)
}
