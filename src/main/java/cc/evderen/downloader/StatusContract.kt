package cc.evderen.downloader

/**
 * What the status screen offers: the offline downloads.
 */
interface StatusContract : NavigatorHost {
    fun openDownloads()

    override fun onDismissed() {
    }
}
