/*
 * A no-argument callback that hands the scope's video nb to the shared DownloadTracker's handle
 * method.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.utils.download.DownloadActionsHandlerScope

class DownloadActionRunner(
    @JvmField val scope: DownloadActionsHandlerScope
) : KotlinLambda(0), NoArgFunction<Unit> {
    override fun invoke() {
        DownloadTracker.instance.handle(scope.videoModel.nb)
    }
}
