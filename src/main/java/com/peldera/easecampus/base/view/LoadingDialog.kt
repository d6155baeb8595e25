/*
 * Themed dialog that shows the loading layout. Only outside touches are blocked from closing it;
 * other cancel behaviour keeps Dialog's default.
 */
package com.peldera.easecampus.base.view

import android.app.Dialog
import android.content.Context
import com.peldera.easecampus.R

class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    init {
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.dialog_loading_view)
    }

    override fun onStart() {
        super.onStart()
    }

}
