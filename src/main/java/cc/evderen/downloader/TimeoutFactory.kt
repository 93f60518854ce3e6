package cc.evderen.downloader

/**
 * Timeout factory whose policy is a new DefaultTimeoutPolicy on every call.
 */
open class TimeoutFactory : BaseTimeoutFactory() {
    override fun createPolicy(): TimeoutPolicy {
        return DefaultTimeoutPolicy()
    }


}
