package cc.evderen.downloader

/**
 * A fragment that may consume the back press itself.
 */
interface BackPressAwareFragment {
    /** True when the back press was consumed. */
    fun handleBackPressed(): Boolean
}
