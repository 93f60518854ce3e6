/*
 * On any broadcast it logs receipt and, when a context is present, asks CompositeDisposables to
 * start downloads; the intent itself is never inspected.
 */
package cc.evderen.downloader.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cc.evderen.downloader.CompositeDisposables
import cc.evderen.downloader.Logger3 as Logger

class RetryDownloadBR : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.getInstance().entry("received retry download broadcast", this).log()
        context?.let {
            CompositeDisposables.startDownloads(it)
        }
    }
}
