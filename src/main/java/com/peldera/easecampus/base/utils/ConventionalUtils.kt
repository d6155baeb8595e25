package com.peldera.easecampus.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.provider.Settings
import com.peldera.easecampus.base.BaseApplication
import com.peldera.easecampus.base.conn.api.Conn
import com.yh.superhelperx.http.Http
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** 常用工具 */
object ConventionalUtils {

    /** Full URL of a server path (Conn.IMAGE, mapped like the API host); http(s) URLs stay, null or empty gives "". */
    fun pathPrefix(path: String?): String = when {
        path.isNullOrEmpty() -> ""
        path.startsWith("http://") || path.startsWith("https://") -> path
        else -> Http.getInstance().address(Conn.IMAGE + path.removePrefix("/"))
    }

    /**
     * Joins with "," and no spaces. An empty list gives "".
     */
    fun listToStringseparated(list: List<String>): String = list.joinToString(",")

    fun listToAnySpace(list: List<*>, separator: String): String = list.joinToString(separator)

    /**
     * Size in px from the system dimen. It is 0 when context is null or the dimen is missing.
     */
    fun getStatusBarHeight(context: Context?): Int = dimen(context, "status_bar_height")

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Last path segment of a URL, e.g. "a.pdf". */
    fun getFileNameAndSuffix(url: String): String = url.substringBefore('?').substringAfterLast('/')

    /** True when [phone] is NOT a mainland mobile number: the callers toast "手机号格式有误" on true. */
    fun isPhone(phone: String): Boolean = !Regex("1[3-9]\\d{9}").matches(phone)

    /**
     * Matched against the lowercased text after the last dot. A path with no dot is matched as a
     * whole, so it counts as "image".
     */
    private val videoSuffixes = setOf("mp4", "3gp", "avi", "mov", "mkv", "wmv", "flv", "rmvb", "webm", "m4v", "ts")

    /** "video" for a video file, else "image". */
    fun getMediaType(path: String): String =
        if (path.substringAfterLast('.').lowercase(Locale.ROOT) in videoSuffixes) "video" else "image"

    /**
     * A null date gives "".
     */
    fun ConverToString(date: Date?, pattern: String): String =
        if (date == null) "" else SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /** Masks all but the first [front] and last [back] characters with '*'. */
    fun passString(s: String?, front: Int, back: Int): String {
        // Strings no longer than front + back come back unmasked. Example: ("13812345678", 3, 4)
        // gives "138****5678", with 11 − 3 − 4 = 4 stars.
        if (s == null || s.length <= front + back) return s ?: ""
        return s.take(front) + "*".repeat(s.length - front - back) + s.takeLast(back)
    }

    /**
     * The int versionCode is deprecated, which is why the warning is suppressed.
     */
    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int = context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    /**
     * versionName may be null; that gives "".
     */
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** 18-digit resident ID card (GB 11643): digits, birth date, check digit. */
    fun validate_effective(idcard: String): Boolean {
        // Uppercasing lets a lowercase 'x' check digit pass.
        val id = idcard.uppercase(Locale.ROOT)
        if (!Regex("\\d{17}[\\dX]").matches(id)) return false
        // Non-lenient parsing makes month 13 or day 32 fail instead of rolling into the next
        // month.
        val format = SimpleDateFormat("yyyyMMdd", Locale.ROOT).apply { isLenient = false }
        val birth = try { format.parse(id.substring(6, 14)) } catch (e: Exception) { null } ?: return false
        // Birth years before 1900 and birth dates after today are rejected.
        if (id.substring(6, 10).toInt() < 1900 || birth.after(Calendar.getInstance().time)) return false
        val weights = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
        val sum = (0 until 17).sumOf { (id[it] - '0') * weights[it] }
        // The weighted sum mod 11 picks the expected check character. Remainder 0 needs '1', and
        // remainder 2 needs 'X'.
        return "10X98765432"[sum % 11] == id[17]
    }

    fun checkDeviceHasNavigationBar(context: Context): Boolean {
        // getIdentifier gives 0 when the resource does not exist, and that counts as false.
        val id = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && context.resources.getBoolean(id)
    }

    /** Gesture navigation (Settings.Secure navigation_mode 2). */
    fun navigationGestureEnabled(context: Context): Boolean =
        Settings.Secure.getInt(context.contentResolver, "navigation_mode", 0) == 2

    fun getCurrentNavigationBarHeight(context: Context): Int = dimen(context, "navigation_bar_height")

    private fun dimen(context: Context?, name: String): Int {
        val id = context?.resources?.getIdentifier(name, "dimen", "android") ?: 0
        // id > 0 is only reachable with a non-null context.
        return if (id > 0) context!!.resources.getDimensionPixelSize(id) else 0
    }

    /** Saves the first frame of a video as a JPEG in the cache folder and returns its path. */
    fun getVideoFrame(videoPath: String): String {
        val retriever = MediaMetadataRetriever()
        // A timestamped name gives every call its own file. Nothing here deletes old frames.
        val file = File(BaseApplication.INSTANCE.cacheDir, "frame_${System.currentTimeMillis()}.jpg")
        try {
            retriever.setDataSource(videoPath)
            FileOutputStream(file).use { retriever.frameAtTime?.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } finally {
            // The retriever is released even when setDataSource throws. The exception still
            // reaches the caller.
            retriever.release()
        }
        return file.path
    }
}
