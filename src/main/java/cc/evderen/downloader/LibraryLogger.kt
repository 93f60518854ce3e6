/*
 * Forwards OkHttp logging-interceptor messages to the log method of OkHttp's current platform.
 */
package cc.evderen.downloader

import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

class LibraryLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Platform.get().log(message)
    }
}
