/*
 * Handles a video whose download may already be complete. Construction launches an IO check, and a
 * finished stored item leads to the completed-download menu shown on the fragment's
 * `lifecycleScope`. The menu offers play, delete and open-downloads actions. Play calls whatever
 * was passed to `setConfirmAction` and does nothing if none was set. Delete reuses the base
 * class's confirmation dialog.
 */
package cc.evderen.cinemana.utils.download

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cc.evderen.cinemana.domain.models.local.VideoModel
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import cc.evderen.cinemana.ui.downloads.DownloadsActivity
import cc.evderen.downloader.ActionsBuilder
import cc.evderen.downloader.FinishedDownloadMenu
import kotlinx.coroutines.launch

class FinishedDownloadScope(
    videoModel: VideoModel,
    fragment: Fragment?
) : DownloadActionsHandlerScope(videoModel, fragment) {
    /**
     * Resolved on first access only; if that happens after ON_DESTROY has cleared `fragment`, it
     * stays null.
     */
    private val fragManager: FragmentManager? by lazy { this.fragment?.childFragmentManager }
    val hostFragmentManager get() = fragManager
    private var confirmAction: (() -> Unit)? = null
    private var cancelAction: (() -> Unit)? = null

    init {
        scope.launch {
            handleFinishedDownload()
        }
    }

    private suspend fun handleFinishedDownload() {
        // No menu appears when nothing is stored or the download has not finished.
        getDownloadItem()?.takeIf { it.isFinished() }?.let {
            showDownloadCompleteDialog()
        }
    }

    private fun showDownloadCompleteDialog() {
        // The menu is skipped once the fragment has been released, and the coroutine is bound to
        // that fragment's lifecycle.
        val host = fragment ?: return
        host.lifecycleScope.launch {
            FinishedDownloadMenu(this@FinishedDownloadScope)(ActionsBuilder(
                play = { confirmAction?.invoke() },
                delete = { showRemoveDialog() },
                showInDownloads = { host.startActivity(Intent(host.requireContext(), DownloadsActivity::class.java)) },
            ))
        }
    }

    override fun getContext(): Context? {
        return fragment?.context
    }

    fun FinishedDownloadScope.setConfirmAction(action: () -> Unit) {
        confirmAction = action
    }

    fun FinishedDownloadScope.setCancelAction(action: () -> Unit) {
        cancelAction = action
    }
}
