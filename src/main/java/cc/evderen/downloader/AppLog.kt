package cc.evderen.downloader

import android.util.Log

/**
 * Logs under the tag "AppLog: " as "label: message".
 */
fun logInfo(message: String, label: String) {
    Log.i("AppLog: ", "$label: $message")
}
