package cc.evderen.downloader

import android.util.Log

/**
 * Error log of the app, under the same tag as logInfo.
 */
object Logs {
    @JvmStatic
    fun logE(error: Throwable) {
        Log.e("AppLog: ", error.message ?: error.toString(), error)
    }
}
