/*
 * Tears down download work: stopService takes the file downloader out of the foreground when its
 * service is connected, stops DownloaderService, cancels the download notification and clears the
 * current task.
 */
package cc.evderen.downloader

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import cc.evderen.downloader.services.DownloaderService
import com.liulishuo.filedownloader.FileDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class NotificationUtils(
    val repo: DownloadRepository,
    val context: Context,
    var notificationManager: NotificationManager?
) {

    val scope = CoroutineScope(Dispatchers.Default)

    private var currentTask: DownloadNotification? = null

    /** Shows (or updates) the ongoing notification of the active downloads; none left cancels it. */
    fun showDownloads(downloads: List<Download>) {
        val manager = notificationManager ?: return
        val active = downloads.filter { it.isInProgress }
        if (active.isEmpty()) {
            cancelNotification()
            return
        }
        val parameters = NotificationParameters(
            totalSize = active.sumOf { it.sizeBytes },
            progress = active.sumOf { it.progressBytes },
            activeItems = active,
        )
        val notification = currentTask?.also { it.parameters = parameters; it.refresh() }
            ?: DownloadNotification(parameters, NotificationConfig(), manager, context).also { currentTask = it }
        notification.updateProgress()
        notification.show()
    }

    fun cancelNotification() {
        notificationManager?.cancel(20200602)
        currentTask = null
    }

    fun cancelNotifications() = cancelNotification()

    fun stopService() {
        if (FileDownloader.getImpl().isServiceConnected)
            FileDownloader.getImpl().stopForeground(true)

        val stopIntent = Intent(context, DownloaderService::class.java)

        context.stopService(stopIntent)

        // A notification can only be cancelled with the id it was posted under; otherwise it stays
        // visible.
        notificationManager?.cancel(20200602)

        currentTask = null
    }
}
