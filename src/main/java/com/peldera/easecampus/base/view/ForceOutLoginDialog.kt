/*
 * Shows one shared, non-cancellable, full-screen notice whose confirm button clears cached data,
 * closes every activity and opens the login screen. getInstance lazily creates the single holder,
 * and showDialog builds the dialog once and reuses it until it is dismissed. If the given activity
 * is finishing, the dialog is dropped and the show is retried one second later against the
 * activity the application reports as current.
 */
package com.peldera.easecampus.base.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.peldera.easecampus.R
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.utils.clickWithTrigger
import com.peldera.easecampus.registerLogin.OtherLoginActivity
import com.yh.superhelperx.scale.ScaleScreenHelperFactory
import com.yh.superhelperx.util.UtilData

class ForceOutLoginDialog {
    private var forceOutLoginDialog: FullScreenDialog? = null
    private var view: View? = null

    companion object {
        private var instance: ForceOutLoginDialog? = null
            @JvmName("instanceOrNew") get() {
                if (field == null) {
                    field = ForceOutLoginDialog()
                }
                return field
            }

        fun getInstance(): ForceOutLoginDialog {
            return instance!!
        }
    }

    fun showDialog(context: Context) {
        if (forceOutLoginDialog == null) {
            forceOutLoginDialog = FullScreenDialog(context)
            view = View.inflate(
                context,
                R.layout.layout_force_outlogin,
                null
            )
            forceOutLoginDialog!!.setContentView(
                ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup?)
            )
            forceOutLoginDialog!!.setCancelable(false)
            // A failure while clearing the cache is swallowed, so the dismiss, the closing of
            // activities and the navigation to login below still run.
            view!!.findViewById<TextView>(R.id.tv_confirm).clickWithTrigger {
                try {
                    UtilData.clearAllCache()
                } catch (e: Exception) {
                }
                forceOutLoginDialog!!.dismiss()
                BaseApplication.INSTANCE.finishAllActivity()
                val intent = Intent(context, OtherLoginActivity::class.java)
                context.startActivity(intent)
            }
        }
        // The listener is set on every call, so a dismissal from any path clears the reference and
        // the next show rebuilds the dialog.
        forceOutLoginDialog!!.setOnDismissListener {
            forceOutLoginDialog = null
        }
        // The context must be an Activity; any other Context makes this cast throw.
        if ((context as Activity).isFinishing){
            forceOutLoginDialog = null
            // The retry calls showDialog again, which rebuilds the dialog because the reference
            // was just cleared. If the current activity is also finishing, the retry repeats every
            // second.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    showDialog(BaseApplication.INSTANCE.currentActivity())
                }
            }, 1000)
        }else{
            if (!forceOutLoginDialog!!.isShowing) {
                forceOutLoginDialog!!.show()
            }
        }

    }
}
