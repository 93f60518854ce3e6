package cc.evderen.downloader

import android.content.res.Resources

object UiUtils {
    /** dp to pixels with the system display density. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
}
