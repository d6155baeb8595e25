package com.peldera.easecampus.base.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager

/** Dialog without title on a transparent window; size, gravity, dim and animation set in code. */
class FullScreenDialog(context: Context?) : Dialog(context!!) {
    /**
     * Kept so onStart applies the size again every time the dialog starts.
     */
    private var size: Pair<Int, Int>? = null

    init {
        // Window features must be requested before content is set, so this runs in init.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Transparent so that only the content's own background and corners show.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Window width and height: MATCH_PARENT (-1), WRAP_CONTENT (-2) or px. */
    fun setWH(width: Int, height: Int) {
        size = width to height
        window?.setLayout(width, height)
    }

    override fun onStart() {
        super.onStart()
        size?.let { window?.setLayout(it.first, it.second) }
    }

    fun setDialogGravity(gravity: Int) {
        window?.setGravity(gravity)
    }

    fun setTranslucentStatus() {
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    /** No dimming behind the dialog. */
    fun setTransparent() = setDimAmount(0f)

    fun setAnimations(style: Int) {
        window?.setWindowAnimations(style)
    }

    fun setDimAmount(amount: Float) {
        window?.setDimAmount(amount)
    }
}
