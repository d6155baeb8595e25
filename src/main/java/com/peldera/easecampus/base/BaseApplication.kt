package com.peldera.easecampus.base

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.hitomi.tilibrary.transfer.TransferConfig
import com.hitomi.tilibrary.transfer.Transferee
import com.mob.pushsdk.MobPush
import com.peldera.easecampus.base.mobPush.CustomMobPushReceiver
import com.yh.superhelperx.app.AppApplication
import com.yh.superhelperx.app.AppCallBack
import java.io.File

/**
 * Application singleton. The companion exposes this instance and the stored preferences to code
 * that has no Context.
 */
class BaseApplication : AppApplication() {

    /** Download directory for course files; ends with a separator. */
    val fileCacheFodler: String
        get() = (getExternalFilesDir(null) ?: filesDir).path + File.separator

    override fun onCreate() {
        super.onCreate()
        // Set first in this method. The lateinit fields below throw if they are read before
        // onCreate has run.
        INSTANCE = this
        // Request classes read basePreferences.userId in their field initializers, so no request
        // may be built before this line runs.
        basePreferences = BasePreferences(this)
        MobPush.addPushReceiver(CustomMobPushReceiver())
    }

    companion object {
        lateinit var INSTANCE: BaseApplication
        lateinit var basePreferences: BasePreferences

        fun appExit() = INSTANCE.appExit()

        fun getAppCallBack(cls: Class<*>): AppCallBack? = INSTANCE.getAppCallBack(cls)

        fun currentActivity(): Activity? = INSTANCE.currentActivity()

        /** Images of the shared viewer, set by the last bind; nowThumbnailIndex is the one it opens on. */
        var transfer_config = TransferConfig(emptyList())
        /**
         * Holds the viewer opened by the last show, so transfereeDestroy can release it.
         */
        private var transferee: Transferee? = null

        /** Viewer over a list's images; the thumbnails (recyclerView items, imageViewId) are not used: it opens full screen without a transition. */
        fun bindTransfer(list: List<String>, recyclerView: RecyclerView, imageViewId: Int) {
            transfer_config = TransferConfig(list)
        }

        fun bindTransferImage(list: List<String>) {
            transfer_config = TransferConfig(list)
        }

        fun transfereeShow(activity: Activity?) {
            // Uses whatever transfer_config the last bind left. With no bind yet, the list is
            // empty.
            transferee = Transferee.getDefault(activity).apply(transfer_config).show()
        }

        fun transfereeDestroy() {
            transferee?.destroy()
            // Cleared so that a second destroy call does nothing.
            transferee = null
        }
    }
}
