/*
 * A no-argument callback that hands the scope's video nb to the shared DownloadTracker's handle
 * method.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.utils.download.DownloadActionsHandlerScope
import kotlin.jvm.internal.Lambda as KotlinLambda
import kotlin.Function0 as NoArgFunction

class DownloadActionRunner(
    @JvmField val scope: DownloadActionsHandlerScope
) : KotlinLambda<Unit>(0), NoArgFunction<Unit> {
    override fun invoke() {
        DownloadTracker.instance.handle(scope.videoModel.nb)
    }
}
