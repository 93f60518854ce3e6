/*
 * Reconciles stored download records in the background, then either shuts the downloader service
 * down or starts it. doWork pulls the manager, repository and notification helper from the app
 * component before anything else, since the helper methods read those fields.
 * updateFailedDownloads moves stopped records back to PROGRESS and, when nothing is running,
 * restarts every composer kept in storage. The active download count then picks the branch: zero
 * stops the service and clears notifications after a two second pause, and any other count
 * launches the service.
 */
package cc.evderen.downloader.workers

import android.content.Context
import android.content.Intent

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import cc.evderen.downloader.AppComponentImpl
import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.DownloadManager
import cc.evderen.downloader.DownloadStatus
import cc.evderen.downloader.DownloadRepository
import cc.evderen.downloader.Logger3 as Logger
import cc.evderen.downloader.NotificationUtils
import cc.evderen.downloader.services.DownloaderService
import cc.evderen.downloader.services.StartServiceAction

import kotlinx.coroutines.delay

class CheckDownloadsStatusWorker(
    val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * Assigned only in doWork, and only when the application component exists.
     */
    lateinit var manager: DownloadManager
    lateinit var downloadsRepo: DownloadRepository
    lateinit var notificationUtils: NotificationUtils

    override suspend fun doWork(): Result {
        Logger.getInstance().log("starting check downloads worker", this).print()
        // Dependencies are only available once the application component exists
        val component = AppHolder.instance
        if (component != null) {
            val appComponent = component as AppComponentImpl
            notificationUtils = appComponent.notificationUtilsProvider.get()
            downloadsRepo = appComponent.downloadsRepoProvider.get()
            manager = appComponent.managerProvider.get()
        }
        updateFailedDownloads()
        // The count is taken after updateFailedDownloads has rewritten stopped records, so it sees
        // their new state. Any failure while starting the service is swallowed, and the worker
        // still reports success.
        when (downloadsRepo.dao.countActiveDownloads()) {
            0 -> cancelEverything()
            else -> runCatching { startDownloaderService() }
        }
        return Result.success()
    }

    /**
     * Stops the downloader service before cancelling notifications, after a fixed two second wait.
     */
    private suspend fun cancelEverything() {
        Logger.getInstance().log("no active downloads found, cancelling..", this).print()
        delay(2000)
        DownloaderService.stop(context)
        notificationUtils.cancelNotifications()
    }


    private fun startDownloaderService() {
        Logger.getInstance().log("found active downloads, starting service", this).print()
        StartServiceAction(context).invoke(Intent(context, DownloaderService::class.java))
    }

    private suspend fun updateFailedDownloads() {
        delay(1000)
        // A null result is handled like an empty list by the isNotEmpty check below.
        val stoppedDownloads = downloadsRepo.dao.getStoppedDownloads()
        if (stoppedDownloads?.isNotEmpty() == true) {
            Logger.getInstance().log("stopped downloads found:\n $stoppedDownloads", this).print()
            Logger.getInstance().log("updating stopped downloads", this).print()
            stoppedDownloads.forEach { status ->
                status.status = DownloadStatus.PROGRESS
                // Every stopped record is flipped in memory, but only those with nonzero progress
                // are written back. For example, a record at progress 0 keeps its old stored
                // status.
                if (status.progress != 0)
                    downloadsRepo.updateDownload(status)
            }
        }
        // Nothing is running, so resume every composer that is still kept in storage
        if (!downloadsRepo.hasRunningDownloads()) {
            val resumeList = manager.storageUtils
            // Each stored composer is rebuilt from its url and path and then passed to
            // startDownload.
            resumeList.composersMap.values.forEach {
                manager.startDownload(manager.createComposer(it.url, path = it.path), true)
            }
        }
    }
}
