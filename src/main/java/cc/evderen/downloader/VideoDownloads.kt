package cc.evderen.downloader

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import cc.evderen.cinemana.domain.models.local.Quality
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.services.DownloaderService
import cc.evderen.downloader.services.StartServiceAction
import java.io.File
import kotlinx.coroutines.launch

/**
 * The download engine's entry points for a video's download button: pick a quality and start,
 * then pause, resume, retry or cancel by the download's task id. A started video is recorded in
 * the app's downloads (the downloads screen lists it) and its file lands in <files>/downloads.
 */
object VideoDownloads {

    /** Where the engine puts the video's file in that quality. */
    fun filePath(context: Context, video: VideoModel, quality: Quality): String =
        File(context.filesDir, "downloads/${video.nb}_${quality.resolution}.mp4").absolutePath

    /** Shows the video's qualities; the picked one's download starts, then onStarted runs. */
    fun pickQuality(fragment: Fragment, video: VideoModel, onStarted: () -> Unit = {}) {
        ListBottomSheet().apply {
            title = fragment.getString(R.string.choose_quality)
            items = video.qualities.map { quality ->
                ListBottomSheetItem(null, quality.resolution, {
                    start(fragment.requireContext(), video, quality)
                    onStarted()
                }, null, false)
            }
        }.show(fragment.childFragmentManager, "listBottomSheet")
    }

    /**
     * Starts the downloader service and the video's download in quality; the listener gets the
     * download's callbacks (as DownloadManager.download gives them). Once the file is complete its
     * row in the app's downloads gets the file's path and size.
     */
    fun start(context: Context, video: VideoModel, quality: Quality, listener: (PlayerEventsBuilder) -> Unit = {}) {
        val app = context.applicationContext as CinemanaApplication
        video.wantedQuality = quality
        StartServiceAction(app).invoke(Intent(app, DownloaderService::class.java))
        val manager = manager()
        val path = filePath(app, video, quality)
        // DownloadManager.download takes the file path in its fourth argument.
        manager.download(quality.url, video.displayTitle, video.imgObjUrl, path, video.nb) { events ->
            val composer = events as Composer
            val record = Download(taskId = composer.task.id, externalId = video.nb, title = video.displayTitle, url = quality.url, path = path)
            manager.scope.launch { app.downloadDao.insertItem(CinemanaDownloadItem.fromVideoModel(video, record)) }
            // The engine calls this on a deletion too (its file then gone): only a finished file is stored.
            composer.onReady {
                manager.scope.launch {
                    manager.repo.findById(composer.task.id)?.takeIf { it.isFinished() && File(it.path).exists() }?.let {
                        app.downloadDao.insertItem(CinemanaDownloadItem.fromVideoModel(video, it))
                    }
                }
            }
            listener(events)
        }
    }

    fun pause(taskId: Int) = manager().pause(taskId)

    /** Continues a paused download into the same file. */
    fun resume(taskId: Int) = manager().resume(taskId)

    fun retry(taskId: Int) = manager().retryDownload(taskId)

    /** Stops the download and deletes its partial file and its engine record. */
    fun cancel(taskId: Int) = manager().cancel(taskId)

    private fun manager(): DownloadManager =
        DownloaderHolder.getDownloadManager() ?: (AppHolder.instance as AppComponentImpl).downloadManagerProvider.get()
}
