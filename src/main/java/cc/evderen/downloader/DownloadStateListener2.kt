/*
 * Records each download state change that FileDownloader reports and gives the user feedback on
 * finishes and failures. Every callback logs the task through Logger3, then queues a write to
 * StorageUtils through launch. Completed downloads also get a finished notification. Errors get a
 * Wi-Fi-only toast for network-policy failures, and for the failure types in error a stored ERROR
 * status followed by an error notification.
 */
package cc.evderen.downloader

import android.content.Context
import android.widget.Toast
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.exception.FileDownloadGiveUpRetryException
import com.liulishuo.filedownloader.exception.FileDownloadNetworkPolicyException
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException

class DownloadStateListener2(
    var storageUtils: StorageUtils,
    var notificationUtils: NotificationUtils,
    var context: Context
) : FileDownloadListener() {

    /**
     * Each callback's storage write runs as its own coroutine off the main thread, so callbacks
     * return without waiting; the writes start one at a time and hold the lock in turn, so they
     * are stored in the order of the callbacks and a late progress never overwrites the final
     * status.
     */
    val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))
    /**
     * A single-thread dispatcher still lets another queued write start while one is suspended, so
     * this lock keeps each write's block running to its end before the next one begins.
     */
    private val writes = Mutex()
    /**
     * Callbacks go through this so every storage write takes the lock. The call returns at once
     * and the block runs later on scope.
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) {
        scope.launch { writes.withLock { block() } }
    }

    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        Logger3.instance()
            .info(message = "download listener pending callback with task:\n${task}", this).send()
        launch {
            storageUtils.markPending(task)
        }
    }

    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        Logger3.instance()
            .info(message = "download listener progress callback with task:\n${task}", this).send()
        launch {
            storageUtils.updateStatus(task, DownloadStatus.PROGRESS)
        }
    }

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
        Logger3.instance()
            .info(message = "download listener paused callback with task:\n${task}", this).send()
        launch {
            storageUtils.updateStatus(task, DownloadStatus.PAUSED)
        }
    }

    override fun completed(task: BaseDownloadTask) {
        Logger3.instance()
            .info(
                message = "download listener completed callback with task:\n${task}",
                this
            ).send()
        launch {
            storageUtils.updateStatus(task, DownloadStatus.COMPLETED)
        }
        // This is launched on the notification scope apart from the queued write, so the
        // notification may appear before COMPLETED is stored.
        notificationUtils.scope.launch(
            block = { ShowFinishedNotificationCoroutine(notificationUtils, task.id).run() }
        )
    }

    override fun error(task: BaseDownloadTask, e: Throwable?) {
        Logger3.instance()
            .error(
                message = "download listener error callback with task:\n${task}",
                this
            ).send()
        Logger3.instance().recordException(e)
        // The toast runs right away in the callback, not in a queued write.
        if (e is FileDownloadNetworkPolicyException) {
            Toast.makeText(
                context,
                context.getString(cc.evderen.cinemana.R.string.only_wifi_txt),
                Toast.LENGTH_LONG
            ).show()
        }
        // Any other Throwable, including a null e, is only logged and recorded, and the stored
        // status stays as it was.
        if (e is FileDownloadGiveUpRetryException || e is FileDownloadOutOfSpaceException || e is IOException) {
            launch {
                storageUtils.updateStatus(task, DownloadStatus.ERROR, e)
                // Launched inside the locked write, so the error notification starts only after
                // ERROR has been stored.
                notificationUtils.scope.launch(
                    block = { notificationUtils.showErrorNotification(task.id) }
                )
            }
        }
    }

    /**
     * Warnings are only logged, and no status is written.
     */
    override fun warn(task: BaseDownloadTask?) {
        Logger3.instance()
            .info(message = "download listener warn callback with task:\n${task}", this).send()
    }

    override fun started(task: BaseDownloadTask) {
        Logger3.instance()
            .info(message = "download listener started callback with task:\n${task}", this).send()
        launch {
            storageUtils.updateStatus(task, DownloadStatus.STARTED)
        }
    }
}
