package cc.evderen.downloader

class LibraryLogger : LoggingInterceptor.Logger {
    /**
     * Every interceptor message is forwarded to the shared AppLogger instance.
     */
    override fun log(message: String) {
        AppLogger.instance.log(message)
    }
}
