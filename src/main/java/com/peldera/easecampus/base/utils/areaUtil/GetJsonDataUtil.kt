package com.peldera.easecampus.base.utils.areaUtil

import android.content.Context
import java.io.IOException

/** Reads a text file from the app's assets; a file that cannot be read gives "". */
class GetJsonDataUtil {
    /**
     * The whole file is read into one string. use closes the reader even when reading fails.
     */
    fun getJson(context: Context, fileName: String): String = try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        e.printStackTrace()
        ""
    }
}
