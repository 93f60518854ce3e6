/*
 * Declares the callbacks a download list raises for one video: opening it, requesting, retrying or
 * opening a finished download, and asking to play it.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.views.DownloadButton

interface DownloadItemListener : VideoActionHandler {
    fun onItemClicked(item: VideoModel, downloadButton: DownloadButton)
    fun onDownloadRequested(item: VideoModel, downloadButton: DownloadButton)
    fun onDownloadRetry(item: VideoModel, downloadButton: DownloadButton)
    fun onFinishedDownloadClicked(item: VideoModel, downloadButton: DownloadButton)
    fun onPlayRequested(item: VideoModel)
}
