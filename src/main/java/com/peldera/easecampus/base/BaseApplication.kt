package com.peldera.easecampus.base

import android.app.Activity
import com.yh.superhelperx.app.AppApplication
import com.yh.superhelperx.app.AppCallBack
import java.io.File

class BaseApplication : AppApplication() {

    /** Download directory for course files; ends with a separator. */
    val fileCacheFodler: String
        get() = (getExternalFilesDir(null) ?: filesDir).path + File.separator

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        basePreferences = BasePreferences(this)
    }

    companion object {
        lateinit var INSTANCE: BaseApplication
        lateinit var basePreferences: BasePreferences

        fun appExit() = INSTANCE.appExit()

        fun getAppCallBack(cls: Class<*>): AppCallBack? = INSTANCE.getAppCallBack(cls)

        fun currentActivity(): Activity? = INSTANCE.currentActivity()
    }
}
