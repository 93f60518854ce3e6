package cc.evderen.downloader

import cc.evderen.downloader.views.DownloadButton

// Suspend block that loads the button's initial download item.
fun DownloadButton.setInitialItemOnStart(): suspend FlowEmitter<*>.() -> Unit = {
    loadDownloadItem()
}
