package cc.evderen.downloader

import java.util.Locale

/**
 * Player clock texts: "mm:ss", or "h:mm:ss" from one hour on.
 */
object TimeFormatter {
    @JvmStatic
    fun formatTime(ms: Long): String {
        val total = (if (ms < 0) 0 else ms) / 1000
        val h = total / 3600
        val m = total / 60 % 60
        val s = total % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }

    @JvmStatic
    fun format(ms: Long): String = formatTime(ms)

    @JvmStatic
    fun dpToPx(dp: Int): Int = UiUtils.dpToPx(dp)
}
