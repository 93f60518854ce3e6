/*
 * The download button's clicks on the details page and its episode rows: each click builds the
 * download engine's scope for the video (IdleDownloadScope, FinishedDownloadScope) and gives it
 * the button and what to do when the user confirms or dismisses.
 */
package cc.evderen.downloader

import androidx.fragment.app.Fragment
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.utils.download.DownloadActionsHandlerScope
import cc.evderen.cinemana.utils.download.FinishedDownloadScope
import cc.evderen.cinemana.utils.download.IdleDownloadScope
import cc.evderen.downloader.views.DownloadButton

/** A not yet downloaded video: its qualities are offered, the picked one is downloaded. */
class IdleDownloadClick(val scope: IdleDownloadScope, private val fragment: Fragment) {
    private var dismissAction: (() -> Unit)? = null
    private var requestedAction: (() -> Unit)? = null

    fun button(downloadButton: DownloadButton) = scope.setButton(downloadButton)

    fun onDismiss(action: () -> Unit) {
        dismissAction = action
    }

    fun onDownloadRequested(action: () -> Unit) {
        requestedAction = action
    }

    /** With no quality to offer only the dismiss action runs. */
    fun show() {
        val video = scope.video
        if (video.qualities.isEmpty() || !fragment.isAdded) {
            dismissAction?.invoke()
            return
        }
        ListBottomSheet().apply {
            title = fragment.getString(R.string.choose_quality)
            items = video.qualities.map { quality ->
                ListBottomSheetItem(null, quality.resolution, {
                    // Starts the downloader service and records the video in the app's downloads.
                    VideoDownloads.start(fragment.requireContext(), video, quality)
                    requestedAction?.invoke()
                }, null, false)
            }
        }.show(fragment.childFragmentManager, "listBottomSheet")
    }
}

fun idleDownloadButtonClick(fragment: Fragment, video: VideoModel, block: IdleDownloadClick.() -> Unit) =
    IdleDownloadClick(IdleDownloadScope(video, fragment), fragment).apply(block).show()

/** An episode row's download request: the same quality choice, with nothing more to do after it. */
fun Fragment.requestDownload(video: VideoModel) = idleDownloadButtonClick(this, video) {}

fun DownloadActionsHandlerScope.setButton(downloadButton: DownloadButton) = attachButton(downloadButton)

fun finishedDownloadButtonClick(fragment: Fragment, video: VideoModel, block: FinishedDownloadScope.() -> Unit) =
    FinishedDownloadScope(video, fragment).apply(block)

@JvmName("finishedDownloadButtonClickOf")
fun Fragment.finishedDownloadButtonClick(video: VideoModel, block: (FinishedDownloadScope) -> Unit) =
    finishedDownloadButtonClick(this, video, block)

fun FinishedDownloadScope.button(downloadButton: DownloadButton) = setButton(downloadButton)

fun FinishedDownloadScope.confirmAction(action: () -> Unit) = setConfirmAction(action)

fun FinishedDownloadScope.cancelAction(action: () -> Unit) = setCancelAction(action)
