/*
 * Resumes the handler's download item by its id through the shared preferences, and does nothing
 * when there is no item.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.utils.download.PausedDownloadHandler

suspend fun resumePausedDownloadVideo(resumePausedDownloadHandler: PausedDownloadHandler) {
    resumePausedDownloadHandler.downloadItem()?.let {
        DownloaderHolder.getPreferences().resume(it.id)
    }
}
