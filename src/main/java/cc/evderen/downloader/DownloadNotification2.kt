/*
 * Base class for a download notification. The subclass supplies the notification id and adds its
 * own settings to a shared builder, which is preset with title, text, accent color and content
 * intent. showNotification builds from that builder and posts the result. getPendingIntent makes
 * broadcast intents that carry the task's item id.
 */
package cc.evderen.downloader

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import cc.evderen.cinemana.R
import kotlin.math.abs

abstract class DownloadNotification2(
    val task: DownloadTask,
    var taskInfo: NotificationParameters,
    val context: Context,
    val notificationManager: NotificationManager?
) {

    abstract val baseId: Int
    abstract fun configureBuilder(builder: NotificationCompat.Builder): NotificationCompat.Builder

    /**
     * When notificationManager is null, the notification is only built and returned. Otherwise it
     * is posted under baseId, so each repeated call replaces the earlier one.
     */
    open fun showNotification(): Notification {
        val notification = builder.build()
        notificationManager?.notify(baseId, notification)
        return notification
    }

    fun <T> getPendingIntent(requestCode: Int, receiverClass: Class<T>): PendingIntent {
        val intent = Intent(context, receiverClass)
        // Uses 0 when getSoleItemId gives null. With FLAG_UPDATE_CURRENT, an existing intent with
        // the same requestCode and receiver gets this extra replaced.
        intent.putExtra("DOWNLOAD_ID_EXTRA", taskInfo.getSoleItemId() ?: 0)
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun getNotificationId(offset: Int): Int {
        return abs(20200602) * 1000 + offset
    }

    /**
     * Lazy, so configureBuilder runs once, on first access, after subclass fields are initialized.
     * Later changes to taskInfo do not reach this builder.
     */
    val builder: NotificationCompat.Builder by lazy {
        val mBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, "cc.evderen.downloader.CHANNEL_ID")
        } else {
            NotificationCompat.Builder(context).setChannelId("cc.evderen.downloader.CHANNEL_ID")
        }
        mBuilder
            .setContentTitle(taskInfo.title)
            .setContentText(taskInfo.desc)
            .setSubText(taskInfo.title)
            .setColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setContentIntent(task.contentIntent)
        // The value configureBuilder returns becomes the cached builder.
        configureBuilder(mBuilder)
    }

}
