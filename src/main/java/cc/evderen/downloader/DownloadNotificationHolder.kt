/*
 * Holds process-wide mutable notification settings as static fields; they default to id 1 and the
 * system download icon.
 */
package cc.evderen.downloader

import android.app.PendingIntent

object DownloadNotificationHolder {

    @JvmField
    var notificationId = 1

    @JvmField
    var notificationBuilder: NotificationBuilder? = null

    @JvmField
    var notificationIcon: Int = android.R.drawable.stat_sys_download

    @JvmField
    var contentIntent: PendingIntent? = null
}
