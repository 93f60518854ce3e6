package cc.evderen.downloader

import android.content.Context

/** Helpers under the names their callers use; scheduleUpdate is DownloaderUtils' scheduleDownloadsCheck. */
object StringUtils {
    @JvmStatic
    fun scheduleUpdate(context: Context, delaySeconds: Long) = scheduleDownloadsCheck(context, delaySeconds)

    @JvmStatic
    fun schedule(context: Context, delaySeconds: Long) = scheduleUpdate(context, delaySeconds)

    /** The number in text (surrounding spaces ignored), or null when it is not a whole number. */
    fun parseNumber(text: String?): Int? = text?.trim()?.toIntOrNull()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}

/** A download the engine was asked about is not in the store: re-check the downloads after the delay. */
fun onDownloadNotFound(context: Context, delaySeconds: Long) = StringUtils.scheduleUpdate(context, delaySeconds)
