/*
 * When invoked, starts the download coroutine for one item in the fragment's scope; requireNonNull
 * fails fast if the manager is null.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import java.util.Objects

class DownloadLaunchAction(val manager: DownloadItemsFragment, val item: CinemanaDownloadItem) : KotlinLambda(0), NoArgFunction<Unit> {
    override fun invoke() {
        val stateCode = DownloadItemsFragment.stateCode
        Objects.requireNonNull(manager)
        CoroutineLauncher.launch(
            manager.scopeOf(), DownloadCoroutine(manager, item, null)
        )
    }
}
