/*
 * Reports each download update, together with the scope's video model, to the registered update
 * listener if there is one. The float argument is ignored.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.utils.download.DownloadActionsHandlerScope

class VideoDownloadStatusUpdater(val scope: DownloadActionsHandlerScope) :
    Function2<Download, Float, Unit> {
    override fun invoke(download: Download, p2: Float) {
        DownloadEvents.listeners.onDownloadUpdate?.invoke(scope.videoModel, download)
    }

}
