/*
 * Error and info create log messages with a priority and a caller tag. LogMessage.log writes a
 * message to the Android log under one fixed tag, and logThrowable prints stack traces. Both of
 * these print only while enabled is true, which it is not by default.
 */
package cc.evderen.downloader

import android.util.Log

object Logger2 {

    var enabled = false

    fun logThrowable(throwable: Throwable?) {
        // The printer runs only while enabled, and a null throwable prints nothing.
        val printer = {
            if (throwable != null) DownloadUtils.logStackTrace(throwable)
        }
        if (enabled) printer.invoke()

    }

    fun error(message: String, tag: Any?) = LogMessage(message).apply { priority = Log.ERROR }.setTag(tag)

    fun info(message: String, tag: Any?) = LogMessage(message).apply { priority = Log.INFO }.setTag(tag)

    class LogMessage(val message: String) {
        var tag: String = ""
        var extra: String = ""
        var priority = Log.VERBOSE


        fun setTag(it: Any?) = apply {
            // A String is used as given, so "Net" becomes "Net:". Other objects use their class's
            // simple name, and null yields "null:".
            tag = if (it is String) "$it:" else "${it?.javaClass?.simpleName}:"
        }

        // Wraps the work in a lambda that runs only while enabled, so the Logger3 call is skipped
        // too when logging is off; the result is Unit.
        fun log() = {
            Logger3.logger()
            when (priority) {
                Log.VERBOSE -> Log.v("EvderenDownloader", "$extra $tag $message")
                Log.DEBUG -> Log.d("EvderenDownloader", "$extra $tag $message")
                Log.INFO -> Log.i("EvderenDownloader", "$extra $tag $message")
                Log.WARN -> Log.w("EvderenDownloader", "$extra $tag $message")
                Log.ERROR -> Log.e("EvderenDownloader", "$extra $tag $message")
                else -> Unit
            }
        }.run { if (enabled) invoke() }

    }

}
