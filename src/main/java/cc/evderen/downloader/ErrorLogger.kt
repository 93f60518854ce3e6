package cc.evderen.downloader

import android.util.Log

/**
 * Logs errors that are caught and not shown to the user.
 */
object ErrorLogger {
    @JvmStatic
    fun instance(): ErrorLogger = this

    @JvmStatic
    fun getInstance(): ErrorLogger = this

    fun report(throwable: Throwable) {
        Log.e("ErrorLogger", throwable.message ?: throwable.toString(), throwable)
    }

    fun log(throwable: Throwable) = report(throwable)
}
