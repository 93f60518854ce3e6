/*
 * A no-argument callback that hands the scope's video nb to the shared DownloadTracker's handle
 * method.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.utils.download.DownloadActionsHandlerScope
import kotlin.jvm.internal.Lambda
import kotlin.Function0

class DownloadActionRunner(
    @JvmField val scope: DownloadActionsHandlerScope
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        DownloadTracker.instance.handle(scope.videoModel.nb)
    }
}
