/*
 * Restarts downloads when the app package is replaced, suspended or unsuspended, or when external
 * applications become available; any other action, or a null context, is ignored.
 */
package cc.evderen.downloader.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cc.evderen.downloader.CompositeDisposables
import cc.evderen.downloader.Logger3 as Logger

class PackageReplacedBR : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent makes every comparison true, so it also returns here.
        if (intent?.action != Intent.ACTION_MY_PACKAGE_REPLACED
                && intent?.action != "android.intent.action.MY_PACKAGE_SUSPENDED"
                && intent?.action != "android.intent.action.MY_PACKAGE_UNSUSPENDED"
                && intent?.action != "android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE"
        ) return
        if (context == null) return
        Logger.getInstance().entry("received package replaced broadcast", this).log()
        CompositeDisposables.startDownloads(context)
    }
}
