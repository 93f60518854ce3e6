package cc.evderen.downloader

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * A notification that stays up and is rebuilt as its parameters change: subclasses fill the
 * builder in build(), show() posts it under notificationId.
 */
abstract class BaseNotification(
    val config: NotificationConfig,
    var parameters: NotificationParameters,
    val context: Context,
    val notificationManager: NotificationManager,
) {
    abstract val notificationId: Int

    abstract fun build(m: NotificationBuilder): Any?

    private var builder: NotificationBuilder? = null

    /** A tap opens what the app set (DownloadNotificationHolder.contentIntent). */
    fun builder(): NotificationBuilder = builder
        ?: NotificationBuilder(context, NotificationPresenter.CHANNEL_ID).also { builder = it }
            .apply { setContentIntent(DownloadNotificationHolder.contentIntent) }

    fun actionFor(code: Int): String = "${context.packageName}.downloader.ACTION_$code"

    /** The action acts on the sole download it shows, or (id 0) on all of them. */
    fun broadcastIntent(action: String, receiver: Class<*>): PendingIntent {
        val intent = Intent(context, receiver).setAction(action)
            .putExtra("DOWNLOAD_ID_EXTRA", parameters.getSoleItemId() ?: 0)
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun initialize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            notificationManager.getNotificationChannel(NotificationPresenter.CHANNEL_ID) == null
        ) {
            notificationManager.createNotificationChannel(
                NotificationChannel(NotificationPresenter.CHANNEL_ID, NotificationPresenter.CHANNEL_ID, NotificationManager.IMPORTANCE_LOW)
            )
        }
        build(builder())
    }

    fun show() = notificationManager.notify(notificationId, builder().build())
}
