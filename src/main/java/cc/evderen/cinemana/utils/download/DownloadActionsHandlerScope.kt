/*
 * Base for per-video download handlers tied to a fragment's lifecycle. `init` registers the
 * handler as an observer. ON_DESTROY unregisters it and drops the fragment, and ON_RESUME on API
 * 23+ restarts subtitle downloads once a button is attached. Deletion goes through a confirmation
 * dialog whose "yes" handler runs on the IO scope: it removes the subtitle and main download
 * tasks, the stored record and the scene data. Subclasses only supply `getContext`.
 */
package cc.evderen.cinemana.utils.download

import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cc.evderen.cinemana.R
import cc.evderen.cinemana.data.db.downloads.CombinedDownloadItem
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.DownloadRepository
import cc.evderen.downloader.DownloaderHolder
import cc.evderen.downloader.LifecycleScopes
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import cc.evderen.downloader.SubtitleDownloadConfigurer
import cc.evderen.downloader.views.DownloadButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class DownloadActionsHandlerScope(
    val videoModel: VideoModel,
    protected var fragment: Fragment?
) :
    LifecycleEventObserver {
    /**
     * Set only by `attachButton` and cleared after a confirmed deletion, so later resumes stop
     * re-queuing subtitles.
     */
    private var button: DownloadButton? = null
    private var buttonBound: Boolean = false

    val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

    init {
        fragment?.lifecycle?.addObserver(this)
    }

    /**
     * Returns quietly when nothing is stored for `videoModel.nb`. Subtitle tasks of the combined
     * item are removed before the main task, and the stored record is removed last. When the
     * download manager is null, only the record removal happens.
     */
    private suspend fun deleteDownload() {
        val item = DownloaderHolder.getDatabase().findDownload(videoModel.nb) ?: return

        val collection: CombinedDownloadItem? =
            DownloadRepository.hooks.getItem?.invoke(item.videoId)
        collection?.subtitles?.forEach {
            DownloaderHolder.getDownloadManager()?.removeTask(it.downloadTaskId, it.file)
        }
        DownloaderHolder.getDownloadManager()?.removeTask(item.downloadTaskId, item.file)
        DownloadRepository.hooks.removeDownloaded(videoModel.nb)
    }

    private suspend fun removeSkippableScenes(videoModel: VideoModel) {
        // only when no stored item exists for this video
        if (DownloadRepository.hooks.getItem?.invoke(videoModel.nb) == null) {
            DownloadRepository.hooks.removeCollection?.invoke(videoModel, null)
            // Each skippable scene is removed one by one; if the `removeScene` hook is unset, the
            // loop does nothing.
            videoModel.skippableScenes.forEach {
                DownloadRepository.hooks.removeScene?.invoke(it, videoModel)
            }
        }
    }

    /**
     * A null `collectionExists` hook also yields null, so a missing hook counts as "does not
     * exist".
     */
    private suspend fun collectionExists(id: Int) =
        DownloadRepository.hooks.collectionExists?.invoke(id) != null

    suspend fun getDownloadItem() = DownloaderHolder.getDatabase().findDownload(videoModel.nb)

    abstract fun getContext(): Context?

    protected suspend fun shouldCreateNewCollection(model: VideoModel, onCreate: () -> Unit) {
        with(model) {
            // Only series-like items apply: `kind` must be "2" and the collection ID non-zero. For
            // example, kind "2" with ID 5 whose lookup returns null triggers `onCreate`, while ID
            // 0 never does.
            if (kind == "2" && downloadCollectionID != 0) {
                if (!collectionExists(downloadCollectionID)) onCreate()
            }
        }
    }

    fun isStoragePermissionMissing(): Boolean {
        // On API 23+ this reports missing only when `LifecycleScopes()` returns false. A null
        // context gives `null != false`, which is true and so becomes not missing.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(getContext()?.LifecycleScopes() != false)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                fragment?.lifecycle?.removeObserver(this)
                fragment = null
            }

            Lifecycle.Event.ON_RESUME -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only a handler with an attached button re-queues subtitles on resume.
                    button?.let { downloadSubtitles() }
                }
            }

            else -> null
        }
    }

    fun showRemoveDialog() {
        if (getContext() != null) {
            MaterialAlertDialogBuilder(getContext()!!).setTitle(R.string.msg_remove_file)
                .setMessage(R.string.msg_remove_message)
                .setPositiveButton(R.string.txt_yes) { _, _ ->
                    scope.launch {
                        // Runs in this order so the scene cleanup's "no stored item" check sees
                        // the state after the download record is removed.
                        deleteDownload()
                        button = null
                        removeSkippableScenes(videoModel)
                    }
                }.setNegativeButton(R.string.txt_no) { dialog, _ -> dialog.dismiss() }
                .create().show()
        }
    }

    fun downloadSubtitles() {
        // Skips "vtt" subtitles and any with a null or blank file. Each remaining one is queued
        // separately, and its description is null when no context is available.
        videoModel.subtitles.filter { it.extention != "vtt" }.filter { !it.file.isNullOrBlank() }
            .forEach { sub ->
                val title = videoModel.displayTitle
                val description = getContext()?.getString(
                    R.string.subtitle_for_txt,
                    sub.name,
                    title
                )
                DownloaderHolder.getDownloadManager()?.download(
                    sub.file,
                    description, null, null,
                    externalId = sub.file,
                    listener = SubtitleDownloadConfigurer(this, sub)
                )
            }
        // Scene cleanup is launched on the IO scope after queuing; it returns without waiting for
        // it.
        scope.launch {
            removeSkippableScenes(videoModel)
        }
    }

    /**
     * As a member extension, this needs a handler as dispatch receiver in scope, for example
     * inside `with(handler)`.
     */
    fun DownloadActionsHandlerScope.attachButton(button: DownloadButton) {
        this.button = button
    }
}
