/*
 * A suspend callback that shows a possibly null Download on a DownloadButton, then calls
 * DownloadButton.releaseIfExists on it.
 */
package cc.evderen.downloader

import cc.evderen.downloader.views.DownloadButton

class UpdateOnEachCoroutine(val button: DownloadButton) : suspend (Download?) -> Unit {
    override suspend operator fun invoke(pendingItem: Download?) {
        button.setDownloadItem(pendingItem)
        with(DownloadButton) { button.releaseIfExists() }
    }
}
