/*
 * Builds and posts single download notifications, finished or failed, on one shared channel. The
 * channel is created on first use. NotificationPresenter holds all the values, and show() turns
 * them into one notification. ErrorNotificationBuilder turns a failure into those values and adds
 * a Retry action.
 */
package cc.evderen.downloader

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import cc.evderen.downloader.receivers.RetryDownloadBR
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Posts a one-off download notification (finished or failed) on the downloader's channel, with
 * the notification id given by the config.
 */
class NotificationPresenter(
    private val config: NotificationConfig,
    private val content: NotificationContent,
    private val context: Context,
    private val notificationManager: NotificationManager?,
    private val bigText: String? = null,
    private val action: NotificationCompat.Action? = null,
) {
    fun show() {
        // Without a notification manager, nothing is posted.
        val manager = notificationManager ?: return
        // Channels exist only from Android O on. The channel is created once, with low importance,
        // and its id also serves as the name the user sees.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW))
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(config.smallIcon)
            .setContentTitle(content.title)
            .setContentText(content.contentText)
            .setAutoCancel(true)
        // When expanded, the notification shows the full text here (for failures, the error
        // message); null or empty text leaves only the short content text.
        if (!bigText.isNullOrEmpty()) builder.setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
        action?.let { builder.addAction(it) }
        // Posting again with the same config id replaces the earlier notification that has that
        // id.
        manager.notify(config.id, builder.build())
    }

    companion object {
        const val CHANNEL_ID = "cc.evderen.downloader.CHANNEL_ID"
    }
}

/** The notification of a failed download: its title, "failed", the error message and a Retry action (RetryDownloadBR). */
class ErrorNotificationBuilder(
    private val etnInfo: NotificationInfo,
    private val mnInfo: NotificationContent,
    private val notificationManager: NotificationManager?,
    private val context: Context,
) {
    /**
     * The download id is used as the notification id, the PendingIntent request code and the
     * extra, so each failed download keeps its own retry intent. FLAG_UPDATE_CURRENT refreshes the
     * extra when the same download fails again.
     */
    fun show() = NotificationPresenter(NotificationConfig(etnInfo.id), mnInfo, context, notificationManager, etnInfo.message,
        NotificationCompat.Action(android.R.drawable.stat_sys_download, context.getString(cc.evderen.cinemana.R.string.retry),
            PendingIntent.getBroadcast(context, etnInfo.id, Intent(context, RetryDownloadBR::class.java)
                .putExtra("DOWNLOAD_ID_EXTRA", etnInfo.id), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))).show()
}
