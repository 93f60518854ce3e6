package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.SubtitleDb
import cc.evderen.cinemana.domain.models.local.Subtitle
import cc.evderen.cinemana.utils.download.DownloadActionsHandlerScope
import kotlinx.coroutines.launch

/** Stores a subtitle with its video's download once the subtitle's file has finished downloading. */
class SubtitleStateChangeHandler(
    private val scope: DownloadActionsHandlerScope,
    private val subtitle: Subtitle,
) : (Download) -> Unit {
    override fun invoke(download: Download) {
        if (!download.isFinished()) return
        val stored = SubtitleDb(id = download.taskId.toString(), parentId = scope.videoModel.nb, downloadTaskId = download.taskId,
            name = subtitle.name, type = subtitle.type, extension = subtitle.extention, file = download.path)
        scope.scope.launch { DownloadRepository.hooks.saveSubtitle?.invoke(stored) }
    }
}
