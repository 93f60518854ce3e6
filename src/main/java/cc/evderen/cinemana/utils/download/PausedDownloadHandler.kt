/*
 * Shows a sheet for a paused download with two actions. Resume launches resumePausedDownloadVideo
 * in the handler's scope; delete shows the remove dialog.
 */
package cc.evderen.cinemana.utils.download

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.DownloadOptionsSheetBuilder
import cc.evderen.downloader.OptionsBuilder
import cc.evderen.downloader.resumePausedDownloadVideo
import kotlinx.coroutines.launch

/** Actions for a paused download: a sheet offering to resume it or delete it. */
class PausedDownloadHandler(
    videoModel: VideoModel,
    fragment: Fragment?
) : DownloadActionsHandlerScope(videoModel, fragment) {
    /**
     * The lazy value looks up the fragment's child manager on first use. It is null when there is
     * no fragment.
     */
    val fragmentManagerHolder: Lazy<FragmentManager?> = lazy { this.fragment?.childFragmentManager }

    suspend fun downloadItem() = getDownloadItem()

    fun showOptions() {
        DownloadOptionsSheetBuilder(this).invoke(
            OptionsBuilder(
                resumeAction = { scope.launch { resumePausedDownloadVideo(this@PausedDownloadHandler) } },
                deleteAction = { showRemoveDialog() },
            )
        )
    }

    /**
     * Without a fragment this is null.
     */
    override fun getContext(): Context? = fragment?.context
}
