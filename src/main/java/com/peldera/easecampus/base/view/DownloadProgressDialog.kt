/*
 * Keeps one shared, full-screen, non-cancellable dialog that shows a download percentage. Callers
 * get the shared object from getInstance, call showDialog with a context, pass numbers to
 * setProgress, and then call dismissDialog. The dialog and its inflated view are built on first
 * show. The dialog reference is cleared on dismiss, so the next show builds a new dialog.
 */
package com.peldera.easecampus.base.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.peldera.easecampus.R
import com.yh.superhelperx.scale.ScaleScreenHelperFactory

class DownloadProgressDialog {
    private var progressDialog: FullScreenDialog? = null
    private  var view: View? = null

    companion object {
        private var instance: DownloadProgressDialog? = null
            /**
             * Lazy getter: the first read creates the single instance, which is why the non-null
             * assertion in getInstance holds.
             */
            @JvmName("instanceOrNew") get() {
                if (field == null) {
                    field = DownloadProgressDialog()
                }
                return field
            }

        fun getInstance(): DownloadProgressDialog {
            return instance!!
        }
    }

    fun showDialog(context: Context) {
        // A dialog is built only when none exists, so repeated show calls reuse the current one.
        if (progressDialog == null) {
            progressDialog = FullScreenDialog(context);
            view = View.inflate(context, R.layout.layout_download_progress, null)
            progressDialog!!.setContentView(
                ScaleScreenHelperFactory.getInstance().loadViewGroup(view as ViewGroup?)
            )
            progressDialog!!.setCancelable(false)
            progressDialog!!.setTransparent()
            // Clearing the reference here also covers dismissals that do not go through
            // dismissDialog.
            progressDialog!!.setOnDismissListener {
                progressDialog = null
            }
        }
        if (!progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
    }

    fun dismissDialog() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
                progressDialog = null
            }
        }
    }

    fun setProgress(progress: Int) {
        // Before the first show, or after a dismiss, nothing is updated. Example: 42 displays
        // "下载中\n42%", while 0 or a negative value displays "下载中...".
        if (progressDialog != null && view !=null){
            view!!.findViewById<CustomTextView>(R.id.tv_download_progress).text =
                if (progress>0){
                    "下载中\n${progress}%"
                }else{ "下载中..."}
        }
    }


}
