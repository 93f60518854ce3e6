/*
 * Builds and updates the ongoing download notification. The constructor creates pause and cancel
 * broadcast intents, then initializes the base notification. build sets up a quiet, low-priority
 * builder with both actions, adds an inbox list when several downloads are active, and starts
 * loading the image in the background. refresh recreates the intents and rebuilds. updateProgress
 * writes megabyte progress, percent and title into the same builder. The intent fields are
 * declared above the init block, so they are already assigned when initialize runs.
 */
package cc.evderen.downloader

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import cc.evderen.cinemana.R
import cc.evderen.downloader.receivers.CancelDownloadBR
import cc.evderen.downloader.receivers.PauseDownloadBR

class DownloadNotification(
    parameters: NotificationParameters,
    config: NotificationConfig,
    notificationManager: NotificationManager,
    context: Context,
) : BaseNotification(config, parameters, context, notificationManager) {
    /**
     * Reassigned by refresh, so build attaches whichever pair of intents was created last.
     */
    var cancelIntent: PendingIntent =
        broadcastIntent(actionFor(101), CancelDownloadBR::class.java)
    var pauseIntent: PendingIntent =
        broadcastIntent(actionFor(102), PauseDownloadBR::class.java)

    init {
        initialize()
    }

    /**
     * Returns the same constant for every instance.
     */
    override val notificationId: Int
        get() = 20200602

    override fun build(m: NotificationBuilder) = m.apply {

        val pauseAction =
            NotificationCompat.Action(
                android.R.drawable.ic_media_pause, context.getString(R.string.pause_txt), pauseIntent
            )
        val cancelAction =
            NotificationCompat.Action(
                android.R.drawable.ic_delete, context.getString(R.string.cancel_txt), cancelIntent
            )
        // Uses the configured default image when there is no current download or it has no image
        // URL. If both are null, an empty string is passed to the image task.
        val imageUrl =
            parameters.currentDownload()?.imageUrl
                ?: config.defaultImageUrl
        val smallIcon = config.smallIcon

        // One line per active download with its progress; no style for a single download.
        val style = NotificationCompat.InboxStyle().takeIf { parameters.isMultiple() }?.also { lines ->
            parameters.activeDownloads?.forEach { item ->
                val state = if (item.pending) context.getString(R.string.pending)
                else "${DownloadUtils.percentOf(item.downloadedBytes, item.sizeBytes)}%"
                lines.addLine("${item.title} - $state")
            }
        }
        setStyle(style)

        // -1 is NotificationCompat.PRIORITY_LOW.
        priority = -1
        addAction(pauseAction)
        addAction(cancelAction)
        // Only the first post alerts. The null sound and the empty vibration pattern keep later
        // updates silent as well.
        setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true)
        setSound(null)
        // Starts as an indeterminate bar; updateProgress replaces these values with real figures.
        progressMax = 0
        progress = 0
        progressIndeterminate = true
        notification.vibrate = longArrayOf()
        notification.icon = smallIcon
        groupKey = "cc.evderen.downloader.GROUP_KEY"

        // The image is fetched on the shared cached pool, so build returns without waiting; the
        // callback is given this builder.
        BackgroundExecutor.executor.execute(NotificationTask(imageUrl ?: "", BuilderCallback(this)))
    }


    @SuppressLint("RestrictedApi")
    fun refresh() {
        pauseIntent = broadcastIntent(actionFor(102), PauseDownloadBR::class.java)
        cancelIntent = broadcastIntent(actionFor(101), CancelDownloadBR::class.java)
        // Actions must be cleared first because build adds pause and cancel again. Without this,
        // each refresh would append another pair of buttons.
        builder().actions.clear()
        build(builder())
    }

    fun updateProgress() = with(parameters) {
        // Bytes are divided by 1024 twice and truncated to whole megabytes, so 5,767,168 bytes
        // gives 5 MB.
        val progressMax = total.div(1024).div(1024).toInt()
        val progress = downloaded.div(1024).div(1024).toInt()
        val percent = DownloadUtils.percentOf(downloaded, total)
        // The bar stays indeterminate until both the total and the downloaded count are positive.
        val indeterminate = total <= 0 || downloaded <= 0
        val message = "\t$progress MB/ $progressMax MB"
        // With no current download, the title is the plural string for the number of active
        // downloads, using 0 when the list is null.
        val title = currentDownload()?.title
        ?: context.resources.run {
            getQuantityString(R.plurals.multiple_downloads, activeDownloads?.size ?: 0, activeDownloads?.size ?: 0)
        }
        builder().apply {
            setContentTitle(title)
            setContentText("$percent%")
            notification.tickerText = NotificationBuilder.limitCharSequenceLength(title)
            this.progressMax = progressMax
            this.progress = progress
            progressIndeterminate = indeterminate
            subText = NotificationBuilder.limitCharSequenceLength(message)
        }
        // Makes the with block, and so updateProgress, return Unit instead of the builder from
        // apply.
        Unit
    }


}
