package cc.evderen.downloader

import cc.evderen.downloader.views.DownloadButton
import cc.evderen.downloader.views.DownloadButton.Companion.loadDownloadItem
import kotlinx.coroutines.flow.FlowCollector

// Suspend block that loads the button's initial download item.
fun DownloadButton.setInitialItemOnStart(): suspend FlowCollector<*>.() -> Unit = {
    loadDownloadItem()
}
