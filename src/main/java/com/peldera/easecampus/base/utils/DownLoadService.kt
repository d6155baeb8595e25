/*
 * A started service downloads one file with OkHttp on a worker thread and then opens the package
 * installer on it. Start stores the callback in a companion field and starts the service.
 * onStartCommand then hands the running service to that callback, which calls updata. Progress,
 * failure and end calls arrive on the worker thread. stopDownLoadService clears the stored
 * callback and stops the service.
 */
package com.peldera.easecampus.base.utils

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.content.FileProvider
import com.yh.superhelperx.http.Http
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Downloads the app update in the background, reports its progress and opens the installer.
 */
class DownLoadService : Service() {

    /**
     * onCallBack gives the caller the running service so it can call updata. The other three
     * methods report the download from the worker thread.
     */
    interface CallBack {
        fun onCallBack(downLoadService: DownLoadService?)
        fun onLoadProgress(progress: Double, total: Double)
        fun onFail()
        fun onEnd()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        callBack?.onCallBack(this)
        // The service is not restarted if its process is killed, so an interrupted download is not
        // resumed.
        return START_NOT_STICKY
    }

    /** Downloads [url] to the cache as [name][suffix] on a worker thread. */
    fun updata(url: String?, name: String, suffix: String) {
        // If no callback is stored, nothing is downloaded. The local copy keeps this thread
        // reporting to the callback current at this call, even if stopDownLoadService later clears
        // the field.
        val callBack = callBack ?: return
        Thread {
            try {
                val file = File(cacheDir, name + suffix)
                OkHttpClient().newCall(Request.Builder().url(Http.getInstance().address(url)).build()).execute().use { response ->
                    val body = response.body()
                    if (!response.isSuccessful || body == null) throw IllegalStateException("HTTP ${response.code()}")
                    // contentLength is -1 when the server sends no length, so total can be -1.0.
                    // Progress goes out as raw byte counts, e.g. 8192.0 of 1048576.0, not as a
                    // percent.
                    val total = body.contentLength().toDouble()
                    var progress = 0.0
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                progress += read
                                callBack.onLoadProgress(progress, total)
                            }
                        }
                    }
                }
                // The file is shared through the "<package>.fileprovider" authority. NEW_TASK is
                // needed to start an activity from a service, and the read grant lets the
                // installer open the content URI.
                startActivity(Intent(Intent.ACTION_VIEW)
                        .setDataAndType(FileProvider.getUriForFile(this, "$packageName.fileprovider", file), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
                callBack.onEnd()
            } catch (e: Exception) {
                // Any exception lands here, including an HTTP error or a FileProvider failure.
                // onEnd runs only after the installer was started.
                callBack.onFail()
            }
            // The service stops itself after both success and failure.
            stopSelf()
        }.start()
    }

    companion object {
        private var callBack: CallBack? = null

        /** Starts the service; [callBack] gets it in onCallBack once it runs. */
        fun Start(context: Context, callBack: CallBack) {
            this.callBack = callBack
            context.startService(Intent(context, DownLoadService::class.java))
        }

        fun stopDownLoadService(context: Context) {
            callBack = null
            context.stopService(Intent(context, DownLoadService::class.java))
        }
    }
}
