/*
 * Coordinates file downloads between the FileDownloader library and a database-backed
 * DownloadRepository. Each download URL maps to a Composer kept in storageUtils.composersMap.
 * getOrCreateComposer returns the mapped Composer or wraps a task from getDownloadTask, and
 * startDownload starts or reuses that task. Pause and delete try FileDownloader first, then
 * FileDownloadServiceProxy, then FileDownloadList or manual file deletion, then update the
 * database row and the Composer callbacks. The init block fills the map from stored downloads on
 * the shared IO scope, so calls made before that coroutine finishes may not see the restored
 * composers.
 */
package cc.evderen.downloader

import android.content.Context
import com.liulishuo.filedownloader.DownloadTask
import com.liulishuo.filedownloader.FileDownloadList
import com.liulishuo.filedownloader.FileDownloadServiceProxy
import com.liulishuo.filedownloader.FileDownloader
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadManager(
    var context : Context,
    var fileDownloader : FileDownloader,
    var repo : DownloadRepository,
    var stateListener : DownloadStateListener2,
    var storageUtils : StorageUtils
): DownloadController, DownloadDao, DownloadSettings {

    /**
     * Shared by every launch in this class; its coroutines run on the IO dispatcher.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    init {
        Logger3.get().info("populating composers from db" , this).log()
        // restore the composers of the downloads stored in the database
        scope.launch {
            repo.dao.getAll().forEach {
                // A stored id of 0 becomes null, so getDownloadTask skips the FileDownloadList
                // lookup and builds a new task. For example, id 7 looks up task 7, while id 0
                // always creates a new task.
                storageUtils.composersMap[it.url] = getOrCreateComposer(it.url, it.path, it.title, it.description, it.externalId, it.id.takeIf { id -> id != 0 })
            }
        }
    }

    override suspend fun getDownloadById(id: String): Download? = repo.dao.getDownloadById(id)

    /**
     * A missing row counts as not downloaded.
     */
    override suspend fun isDownloaded(id: String): Boolean = getDownloadById(id)?.isFinished() ?: false

    override fun deleteDownload(downloadId: Int, path: String) {
        // Fire-and-forget: this returns before the row, file and map entry are removed.
        scope.launch {
            deleteDownloadInternal(downloadId, path)
        }
    }

    /** Deletes the task's download and its file. */
    fun removeTask(taskId: Int, file: String) = deleteDownload(taskId, file)

    /**
     * Does nothing when no row has this id. Otherwise the deletion falls back from
     * FileDownloader.clear to the service proxy and then to deleting the file by hand, and only
     * the last case reports DownloadDeleteException to the Composer.
     */
    suspend fun deleteDownloadInternal(downloadId: Int, path: String) {
        Logger3.get().info("deleting download with id: $downloadId and path: $path" , this).log()
        repo.dao.findById(downloadId)?.let {
            Logger3.get().info("deleting item: $it" , this).log()
            // Read before the map entry is removed below, so the Composer's callbacks can still
            // fire.
            val composer: Composer? = storageUtils.composersMap[it.url]
            if (fileDownloader.clear(downloadId , path)){
                Logger3.get().info("clearing the task from FileDownloader succeeded" , this).log()
                composer?.onFinished?.invoke()
            }else{
                Logger3.get().error("clearing the item from file downloader failed" , this).log()
                if(FileDownloadServiceProxy.getImpl().clearTaskData(downloadId)){
                    Logger3.get().info("clearing the task data from FileDownloaderServiceProxy succeeded" , this).log()
                    composer?.onFinished?.invoke()
                }else{
                    Logger3.get().error("clearing the task data from FileDownloaderServiceProxy failed" , this).log()
                    Logger3.get().info("falling back to manual deletion" , this).log()
                    // An exception from the delete is logged instead of ending the coroutine, so
                    // the cleanup below still runs.
                    runCatching { File(path).delete() }.exceptionOrNull()?.let { ex ->  DownloadUtils.logThrowable(ex) }
                    composer?.onError?.invoke(DownloadDeleteException.instance)
                }
            }
            // These cleanup steps run whichever branch above was taken.
            storageUtils.composersMap.remove(it.url)
            storageUtils.deleteFileRecord(downloadId)
            DownloadRepository.hooks.removeDownloaded(it.externalId)
        }
    }

    private fun resumeById(id: Int) {
        // Linear scan over the mapped composers by task id. When none matches, nothing happens.
        val composer = storageUtils.composersMap.values.find { it.task.id == id }
        composer?.let {
            // Passing the URL returns the same mapped Composer, because the map is keyed by URL.
            startDownload(getOrCreateComposer(
                it.url,
                externalId = it.externalId
            ), true)
        }
    }

    override suspend fun insertItems(downloads: List<Download>) {
        withContext(Dispatchers.IO) {
            repo.dao.insertAll(downloads)
        }
    }

    override fun subscribeToDownload(taskId: Int, listener: (PlayerEventsBuilder) -> Unit) {
        Logger3.get().info("subscribing to download with taskId: $taskId" , this).log()
        scope.launch {
            val download = repo.findDownloadById(taskId)
            if (download != null) {
                // Task id 0 is never subscribed, even when a row exists.
                if (taskId != 0){
                    val composer = getOrCreateComposer(
                        download.url,
                        download.path,
                        download.title,
                        download.description,
                        download.externalId,
                        download.id
                    )
                    // The listener runs before the state replay below, so whatever it sets on the
                    // Composer is in place when the current state is delivered.
                    listener(composer)
                    storageUtils.composersMap[download.url] = composer
                    // Only the first matching status is replayed, in this order. A download
                    // matching none of them gets no callback.
                    if (download.isFinished()){
                        composer.onStateUpdate(download)
                    }else if (download.isDownloading()){
                        composer.onProgress(download , DownloadUtils.percentage(download.downloadedBytes , download.totalBytes))
                    }else if (download.isFailed()){
                        composer.onFailed(download)
                    }else if (download.isPaused){
                        composer.onPause()
                    }else if (download.isCancelled()){
                        composer.onError(download.error)
                    }
                }
            }else{
                Logger3.get().info("tried subscribing to download with taskId: $taskId, but the item was not found in the database" , this@DownloadManager).log()
            }
        }
    }

    override fun download(
        url: String,
        title: String?,
        cover: String?,
        path: String?,
        externalId: String,
        listener: (PlayerEventsBuilder) -> Unit
    ) {
        Logger3.get().info("download called with url: $url" , this).log()
        // getOrCreateComposer never returns null, so the `!!` below cannot fail.
        var composer : Composer? = getOrCreateComposer(url, path, title, cover, externalId)
        listener(composer!!)
        // A new URL is registered and started with a fresh task. Clearing composer skips the
        // restart block below.
        if (!storageUtils.composersMap.keys.contains(composer.url)){
            Logger3.get().info("adding composer to composers map" , this).log()
            storageUtils.composersMap[composer.url] = composer
            startDownload(composer, reuseTask = false)
            composer = null
        }
        composer?.let {
            // For a known URL, getOrCreateComposer already returned this same mapped object. It is
            // restarted only when its task is neither running nor resuming, so a second call while
            // it downloads does nothing.
            val oldComposer = storageUtils.composersMap[it.url]
            oldComposer?.let { composer ->
                if (!composer.task.isRunning && !composer.task.isResuming){
                    Logger3.get().info("download task was stopped, restarting.." , this).log()
                    startDownload(it, reuseTask = true)
                }
            }
        }
    }

    fun pauseInDatabase(id: Int) {
        // The row is marked PAUSED in memory and written after 1 s. The job then waits 3 s more,
        // so the completion handler runs about 4 s after the call. Rows with id 0 are never
        // written.
        val job = scope.launch {
            val download = repo.dao.findById(id)
            download?.let { download ->
                download.status = DownloadStatus.PAUSED
                delay(1000L)
                if (download.id != 0) repo.update(download)
                delay(3000L)
            } ?: run {
                Logger3.get().error("tried pausing download with id:$id but didn't find item in db" , this@DownloadManager).log()
                resumeById(id)
                fileDownloader.pause(id)
            }
        }
        // invokeOnCompletion runs whether the job completed, failed or was cancelled.
        job.invokeOnCompletion {
            StringUtils.scheduleUpdate(context, 5L)
        }
    }

    override fun pause(id: Int) {
        Logger3.get().info("pausing download with id:$id" , this).log()
        // A result of 0 is treated as failure and starts the fallback chain.
        val isPaused = fileDownloader.pause(id)
        if (isPaused == 0) {
            Logger3.get().error("pausing the task in FileDownloader failed" , this).log()
            if (FileDownloadServiceProxy.getImpl().pause(id)){
                Logger3.get().info("pausing the task in FileDownloaderServiceProxy succeeded" , this).log()
                pauseInDatabase(id)
            }else{
                Logger3.get().error("pausing the task in FileDownloaderServiceProxy failed" , this).log()
                // fallback: pause the task through FileDownloadList
                FileDownloadList.getImpl().get(id)?.let {
                    Logger3.get().error("found the task in FileDownloadList, pausing.." , this).log()
                    if (it.getOrigin().pause()){
                        Logger3.get().info("pausing in FileDownloadList succeeded" , this).log()
                        pauseInDatabase(id)
                    }else{
                        Logger3.get().error("pausing in FileDownloadList failed" , this).log()
                    }
                }?:run {
                    Logger3.get().error("didn't find task in FileDownloadList" , this).log()
                    pauseInDatabase(id)
                }
            }
        } else {
            Logger3.get().info("pausing the task in FileDownloader succeeded" , this).log()
            pauseInDatabase(id)
        }
    }

    override suspend fun getAllDownloads(): List<Download> = withContext(Dispatchers.IO) {
        repo.dao.getAll()
    }

    override fun attachGlobalListener(listener: DownloadListener, scopeProvider : CoroutineScopeProvider) {
        // Replaces any item listener set earlier, so only the latest global listener gets these
        // pause callbacks.
        repo.itemListener2 = { download: Download -> listener.onPaused(download) }
        val downloads = repo.observeAll()
        // Each emitted list is flattened into single downloads, so every emission replays every
        // download. For example, a 3-item list emitted twice gives 6 callbacks.
        flow<Download?> {
            downloads.collect { list -> list.forEach { emit(it) } }
        }
            .onEach {
                when(it?.status){
                    DownloadStatus.PAUSED -> listener.onPaused(it)
                    DownloadStatus.CANCELLED -> listener.onCancelled(it)
                    DownloadStatus.PROGRESS -> listener.onProgress(it , DownloadUtils.percentage(it.downloadedBytes , it.totalBytes))
                    DownloadStatus.FAILED -> listener.onError(it , it.error)
                    DownloadStatus.STARTED -> listener.onStarted(it)
                    DownloadStatus.SUCCESS -> listener.onSuccess(it)
                    else -> listener.onProgress(it, it?.let { download -> DownloadUtils.percentage(download.downloadedBytes , download.totalBytes) } ?: 0.0f)
                }
            }
            .catch {
                DownloadUtils.logThrowable(it)
                listener.onError(null, it) }
            .launchIn(scopeProvider.scope())
    }


    override suspend fun isDownloadFinished(url: String): Boolean =
        getDownloadById(url)?.isFinished() ?: false

    override fun retryDownload(taskId: Int) {
        Logger3.get().info("retrying download with id: $taskId" , this).log()
        // Id 0 and tasks that FileDownloadList already reports as running are ignored.
        if (taskId == 0) return
        val isAlreadyRunning = FileDownloadList.getImpl().get(taskId)?.getOrigin()?.isRunning ?: false
        if (isAlreadyRunning) return
        scope.launch {
            repo.findDownloadById(taskId)?.let {
                // The PROGRESS status is persisted only after the task was started, and only for
                // rows with a non-zero id.
                it.status = DownloadStatus.PROGRESS
                val composer = getOrCreateComposer(it.url, it.path, it.title, it.description, it.externalId, taskId)
                startDownload(composer, reuseTask = true)
                if (it.id != 0) repo.update(it)
            }?: run {
                Logger3.get().info("tried retrying download with id: $taskId but couldn't find item in db" , this@DownloadManager).log()
                // With no row, a Composer whose task has this id is restarted instead.
                resumeById(taskId)
            }
        }
    }

    override fun resume(id: Int) = retryDownload(id)

    override fun cancel(id: Int) {
        scope.launch { cancelDownload(id) }
    }

    suspend fun cancelDownload(id: Int) = CancelDownloadCoroutine(this, id).run()

    suspend fun cancelAllDownloads() = cancelAll()

    suspend fun pauseAllDownloads() {
        // Uses taskId rather than the row id, and each pause may start its own delayed
        // pauseInDatabase job.
        repo.dao.getAll().filter { it.isInProgress }.forEach { pause(it.taskId) }
    }

    suspend fun retryStoppedDownloads() {
        repo.dao.getStoppedDownloads().forEach { retryDownload(it.taskId) }
    }

    fun createComposer(url: String, path: String?): Composer =
        getOrCreateComposer(url, path, externalId = storageUtils.composersMap[url]?.externalId ?: "-1")

    fun getOrCreateComposer(url: String, path: String? = null, title: String? = null, description: String? = null, externalId: String, id: Int? = null): Composer {
        // getDownloadTask runs even when a Composer is already mapped. Its task is used only when
        // the map has no entry for this URL.
        val task = getDownloadTask(id, url, path, title)
        // The Composer's url comes from the task, falling back to "" when the task has none.
        return storageUtils.composersMap[url] ?: Composer(task, task.url ?: "", title, description, externalId, false , false)
    }

    fun startDownload(composer: Composer, reuseTask: Boolean) {
        Logger3.get().info("starting download for composer: $composer" , this).log()
        Logger3.get().info("should reuse task: $reuseTask" , this).log()
        if (reuseTask){
            // Any exception from reuse is swallowed and starting is still attempted. Both branches
            // start only a task that is not already running.
            runCatching {
                composer.task.reuse()
            }
            if (!composer.task.isRunning) composer.task.start()
        }else{
            if (!composer.task.isRunning) composer.task.start()
        }
    }

    fun getDownloadTask(id : Int? , url: String, path: String?, title: String?): DownloadTask {
        Logger3.get().info("getting download task with url: $url" , this).log()
        var task : DownloadTask? = null
        if (id != null){
            // A found task whose id is 0 is discarded, as is an origin that is not a DownloadTask,
            // so a new task gets created.
            task = FileDownloadList.getImpl().get(id)?.getOrigin()?.let {
                it as? DownloadTask 
            }.takeIf { it?.id != 0 }
        }
        if (task == null) {
            val entry = Logger3.get().info("creating download task [url: $url, path: $path, title: $title]", null)
            entry.withSource(this)
            entry.log()
            // Progress callbacks come at least 2000 ms apart, the task requires Wi-Fi, and every
            // task reports to the shared stateListener.
            val newTask = fileDownloader
                .create(url)
                .setCallbackProgressMinInterval(2000)
                .setWifiRequired(true)
                .setCallbackProgressTimes(1270)
                .setListener(stateListener)
                .setAutoRetryTimes(99999999)
            // An explicit path wins. Otherwise the path comes from pathCreator using the title, or
            // "" for a null title. When pathCreator is null, no path is set here.
            if (path != null) {
                newTask.setPath(path)
            } else {
                FileNamingConfig.pathCreator?.create(title ?: "")?.let { newTask.setPath(it) }
            }
            // This unchecked cast throws ClassCastException if the builder is not a DownloadTask.
            task = newTask as DownloadTask
        }

        return task
    }
}
