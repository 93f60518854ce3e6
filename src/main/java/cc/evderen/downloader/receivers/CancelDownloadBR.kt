/*
 * Handles a cancel broadcast. It resolves the download manager from the app component and reads a
 * download id from the intent extra. It then launches work on the manager's scope: either one
 * cancellation, or cancellation of every download when the id is absent or zero.
 */
package cc.evderen.downloader.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cc.evderen.downloader.AppComponentImpl
import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.DownloadManager
import cc.evderen.downloader.Logger3 as Logger
import kotlinx.coroutines.launch

class CancelDownloadBR : BroadcastReceiver() {
    lateinit var manager: DownloadManager

    override fun onReceive(context: Context?, intent: Intent?) {
        val component = AppHolder.instance
        if (component != null) {
            manager = (component as AppComponentImpl).downloadManagerProvider.get()
        }
        intent ?: return

        // A missing extra yields 0, so 0 also serves as the cancel-all signal.
        val id = intent.getIntExtra("DOWNLOAD_ID_EXTRA", 0)
        Logger.getInstance().entry("received cancel download broadcast with id: $id", this).log()
        if (id != 0) {
            runCatching {
                manager.run {
                    Logger.getInstance().entry("canceling download with id: $id", this).log()
                    // The cancellation runs as a coroutine on the manager's scope, so onReceive
                    // returns without waiting for it.
                    scope.launch { cancelDownload(id) }
                }
            }.exceptionOrNull()?.let { Logger.getInstance().error(it) }
        } else {
            manager.run {
                Logger.getInstance().entry("cancelling all downloads", this).log()
                scope.launch { cancelAllDownloads() }
            }
        }
    }
}
