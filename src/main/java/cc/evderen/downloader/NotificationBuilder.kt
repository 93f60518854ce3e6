/*
 * Wraps NotificationCompat.Builder so the download notifications can set its values as properties
 * and read them back, since the builder's own setters give nothing back to read. Each property
 * setter stores the value and then calls the matching builder setter. The three progress values
 * are always sent to setProgress together. build() first copies any values set on the notification
 * template into the builder, then builds as usual.
 */
package cc.evderen.downloader

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * NotificationCompat.Builder with its settings readable and writable as properties, as the
 * download notifications use them. notification is a template: its icon, vibrate pattern and
 * ticker text go into each built notification.
 */
class NotificationBuilder(context: Context, channel: String) : NotificationCompat.Builder(context, channel) {
    /**
     * JvmName keeps this getter from clashing with the builder's inherited getNotification method
     * on the JVM.
     */
    @get:JvmName("getNotificationTemplate")
    val notification = Notification()

    /**
     * mActions is the builder's own action list, so an action added here appears in the next
     * build.
     */
    val actions: ArrayList<NotificationCompat.Action>
        get() = mActions

    var channelId: String = channel
        set(value) {
            field = value
            setChannelId(value)
        }
    var priority: Int
        /**
         * The renamed accessors avoid a JVM clash with the builder's own getPriority and
         * setPriority, which have different return types.
         */
        @JvmName("getPriorityValue") get() = getPriority()
        @JvmName("setPriorityValue") set(value) {
            setPriority(value)
        }
    var progressMax = 0
        set(value) {
            field = value
            // setProgress takes all three values at once, so each progress property sends the
            // stored values of the other two. For example, progressMax = 100 and then progress =
            // 40 posts a bar at 40 of 100.
            setProgress(value, progress, progressIndeterminate)
        }
    var progress = 0
        set(value) {
            field = value
            setProgress(progressMax, value, progressIndeterminate)
        }
    var progressIndeterminate = false
        set(value) {
            field = value
            setProgress(progressMax, progress, value)
        }
    var groupKey: String? = null
        set(value) {
            field = value
            setGroup(value)
        }
    var subText: CharSequence? = null
        set(value) {
            field = value
            setSubText(value)
        }
    var timeout = 0L
        set(value) {
            field = value
            setTimeoutAfter(value)
        }
    var showWhen = true
        set(value) {
            field = value
            setShowWhen(value)
        }

    /**
     * Only these three flags are handled; any other flag value is ignored.
     */
    fun setFlag(flag: Int, on: Boolean) {
        when (flag) {
            Notification.FLAG_ONLY_ALERT_ONCE -> setOnlyAlertOnce(on)
            Notification.FLAG_AUTO_CANCEL -> setAutoCancel(on)
            Notification.FLAG_ONGOING_EVENT -> setOngoing(on)
        }
    }

    override fun build(): Notification {
        // A zero icon, null ticker or null vibrate counts as unset on the template, so the builder
        // keeps whatever value it already has.
        if (notification.icon != 0) setSmallIcon(notification.icon)
        if (notification.tickerText != null) setTicker(notification.tickerText)
        if (notification.vibrate != null) setVibrate(notification.vibrate)
        return super.build()
    }

    companion object {
        private const val MAX_CHARSEQUENCE_LENGTH = 5 * 1024

        /**
         * Text longer than 5 × 1024 = 5120 characters is cut to its first 5120; a 6000-character
         * text loses its last 880. Null or shorter text comes back unchanged.
         */
        fun limitCharSequenceLength(text: CharSequence?): CharSequence? =
            if (text != null && text.length > MAX_CHARSEQUENCE_LENGTH) text.subSequence(0, MAX_CHARSEQUENCE_LENGTH) else text
    }
}
