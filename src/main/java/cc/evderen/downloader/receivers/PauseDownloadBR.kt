/*
 * Handles a pause broadcast. It gets the download manager from the app component, then pauses the
 * download named by the id extra, or every download when that extra is absent or zero.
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

class PauseDownloadBR : BroadcastReceiver() {
    lateinit var manager: DownloadManager

    override fun onReceive(context: Context?, intent: Intent?) {
        val component = AppHolder.instance
        if (component != null) {
            manager = (component as AppComponentImpl).downloadManagerProvider.get()
        }
        intent ?: return

        val id = intent.getIntExtra("DOWNLOAD_ID_EXTRA", 0)
        Logger.getInstance().entry("received pause download broadcast with id: $id", this).log()
        if (id != 0) {
            runCatching {
                // A single pause is called directly and synchronously; any thrown error is logged
                // rather than escaping the receiver.
                manager.pause(id)
            }.exceptionOrNull()?.let { Logger.getInstance().error(it) }
        } else {
            manager.run {
                Logger.getInstance().entry("pausing all downloads", this).log()
                // Pause-all runs as a coroutine on the manager's scope.
                scope.launch { pauseAllDownloads() }
            }
        }
    }
}
