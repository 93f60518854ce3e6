/*
 * Error callback that only logs the failure under the ServiceStatus tag; INSTANCE is one shared
 * handler.
 */
package cc.evderen.downloader

/**
 * Logs a failed status fetch.
 */
class ServiceStatusErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        logInfo("status fetch failed: $error", "ServiceStatus")
    }

    companion object {
        @JvmField
        val INSTANCE = ServiceStatusErrorHandler()
    }
}
