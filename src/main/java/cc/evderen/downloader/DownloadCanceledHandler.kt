/*
 * Wraps a DownloadActionsHandlerScope receiver as a no-argument callback that passes its video's
 * nb to DownloadTracker.onCanceledOrDeleted.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.utils.download.DownloadActionsHandlerScope

// Bound reference to DownloadActionsHandlerScope.handleDownloadCanceledOrDeleted.
class DownloadCanceledHandler(
    receiver: Any?,
) : CallableFunctionReference(
        0,
        receiver,
        DownloadActionsHandlerScope::class.java,
        "handleDownloadCanceledOrDeleted",
        "handleDownloadCanceledOrDeleted()V",
        0,
    ),
    () -> Unit {
    override fun invoke() {
        // The receiver must be a DownloadActionsHandlerScope, because any other object makes this
        // cast throw ClassCastException.
        val scope = receiver as DownloadActionsHandlerScope
        DownloadTracker.onCanceledOrDeleted(scope.videoModel.nb)
    }
}
