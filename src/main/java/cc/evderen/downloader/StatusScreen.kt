package cc.evderen.downloader

import android.app.Activity
import android.content.Intent

/**
 * Opens the status screen (cc.evderen.cinemana.ui.status.StatusActivity) for status, with extra
 * "SERVICE_STATUS_EXTRA" = its name.
 */
fun openStatusScreen(activity: Activity, status: ServiceStatus) {
    activity.startActivity(
        Intent().setClassName(activity, "cc.evderen.cinemana.ui.status.StatusActivity")
            .putExtra("SERVICE_STATUS_EXTRA", status.name)
    )
}
