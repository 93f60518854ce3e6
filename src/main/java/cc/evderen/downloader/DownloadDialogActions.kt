/*
 * What the details page's download dialogs do: confirming the finished-download dialog plays the
 * downloaded copy, closing a dialog redraws the download button from its stored download, and a
 * requested download makes the button follow this video's download.
 */
package cc.evderen.downloader

typealias ConfirmDownloadAction = ReloadAction

class CancelDownloadAction(private val fragment: VideoInfoFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.topActionsLayout.downloadButton.updateStatus()
    }
}

class DownloadRequestListener(private val fragment: VideoInfoFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.topActionsLayout.downloadButton.apply {
            externalId = fragment.videoModel.nb
            subscribe()
        }
    }
}
