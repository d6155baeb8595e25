/*
 * Downloads a URL into saveDir/fileName through one shared OkHttpClient, using enqueue so the
 * caller does not block. The body is streamed to the file while percent progress goes to the
 * listener. Success reports the absolute path, and a failed connection, HTTP error or write error
 * reports onDownloadFailed. The single instance is reached through get().
 */
package com.peldera.easecampus.base.utils

import android.content.Context
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/** Downloads a file into saveDir/fileName; the listener is called on the download thread. */
class DownloadUtil private constructor() {

    /**
     * One client serves every download of the single instance, so they share its connection pool.
     */
    private val client = OkHttpClient()

    interface OnDownloadListener {
        fun onDownloadSuccess(path: String)

        /** progress in percent */
        fun onDownloading(progress: Int)

        fun onDownloadFailed()
    }

    fun download(context: Context, url: String, saveDir: String, fileName: String, listener: OnDownloadListener) {
        client.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
            // Only calls that got no response end here. HTTP error codes reach onResponse and fail
            // at the isSuccessful check.
            override fun onFailure(call: Call, e: IOException) = listener.onDownloadFailed()

            override fun onResponse(call: Call, response: Response) {
                val file = File(saveDir, fileName)
                try {
                    if (!response.isSuccessful) throw IOException("HTTP ${response.code()}")
                    val body = response.body()!!
                    val total = body.contentLength()
                    // Creates any missing folders of saveDir so the output stream can open the
                    // file.
                    file.parentFile?.mkdirs()
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            var done = 0L
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                // Percent is computed in Long, e.g. 4096 of 16384 bytes gives 25.
                                // With an unknown length (-1) or zero length, no progress is
                                // reported.
                                if (total > 0) listener.onDownloading((done * 100 / total).toInt())
                            }
                        }
                    }
                    listener.onDownloadSuccess(file.absolutePath)
                } catch (e: IOException) {
                    // A partly written file is removed before the failure is reported.
                    file.delete()
                    listener.onDownloadFailed()
                }
            }
        })
    }

    companion object {
        /**
         * Created once with the companion, so get() returns the same object on every call.
         */
        private val instance = DownloadUtil()

        fun get(): DownloadUtil = instance
    }
}
