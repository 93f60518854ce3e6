package cc.evderen.downloader

import android.app.Activity

/**
 * Runs a QualityDialogInit on the UI thread, unless its screen has gone meanwhile.
 */
class InitRunnable(private val init: QualityDialogInit, private val activity: Activity) : Runnable {
    override fun run() {
        if (!activity.isFinishing) init.start()
    }
}
