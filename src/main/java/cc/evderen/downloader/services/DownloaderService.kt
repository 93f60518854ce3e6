/*
 * Foreground service that keeps downloads running. On creation and on every start command it posts
 * a minimal-priority notification and renews a timed partial wake lock. The first start command
 * after the shared flags are cleared marks the service running, registers the static instance and
 * retries stopped downloads on a background dispatcher. Destruction removes the notification,
 * releases the wake lock, clears the flags and calls StringUtils.schedule.
 */
package cc.evderen.downloader.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import cc.evderen.cinemana.R
import cc.evderen.downloader.AppComponentImpl
import kotlinx.coroutines.Dispatchers
import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.DownloadManager
import cc.evderen.downloader.DownloadRepository
import cc.evderen.downloader.FlagUtils
import cc.evderen.downloader.IconResources
import androidx.lifecycle.LifecycleService
import cc.evderen.downloader.Logger3 as Logger
import cc.evderen.downloader.NotificationBuilder
import cc.evderen.downloader.NotificationUtils
import kotlinx.coroutines.flow.onEach
import cc.evderen.downloader.StringUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import androidx.lifecycle.lifecycleScope

class DownloaderService : LifecycleService() {


    /**
     * Created lazily by updateWakeLock and set back to null after release, so a later start builds
     * a new lock.
     */
    var wakeLock: PowerManager.WakeLock? = null

    /**
     * With start=true it creates the lock if needed and acquires it for 20 seconds; with
     * start=false it releases the lock only if held. Reference counting is off, so one release
     * frees the lock however many acquires came before.
     */
    fun updateWakeLock(start: Boolean) {
        if (start && wakeLock == null) {
            val powerManager = getSystemService(POWER_SERVICE)
            wakeLock = (powerManager as PowerManager).newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, "Acme:Downloader"
            )
            wakeLock!!.setReferenceCounted(false)
        }
        // A null lock here means stopping before any lock was created, so there is nothing to
        // release.
        if (wakeLock == null) return
        // 20 * 1000 ms = 20 s; each start command passes through here again and renews this
        // timeout.
        if (start) wakeLock!!.acquire(20 * 1000L)
        else if (wakeLock!!.isHeld) {
            wakeLock!!.release()
            wakeLock = null
        }
    }

    lateinit var downloadManager: DownloadManager
    lateinit var downloadsRepo: DownloadRepository
    lateinit var notificationUtils: NotificationUtils
    lateinit var notificationManager: NotificationManager

    override fun onCreate() {
        Logger.getInstance().entry("onCreate", this).log()
        val component = AppHolder.instance
        if (component != null) {
            val componentImpl = component as AppComponentImpl
            downloadManager = componentImpl.downloadManagerProvider.get()
            downloadsRepo = componentImpl.downloadsRepoProvider.get()
            notificationUtils = componentImpl.notificationUtilsProvider.get()
            notificationManager = componentImpl.notificationManagerProvider.get()
        }

        // Going foreground comes first because the service may be started through
        // startForegroundService, which requires startForeground to be called promptly. running and
        // instance are set by the first start command, which then retries the stopped downloads.
        startForegroundNotification()
        super.onCreate()
    }

    fun startForegroundNotification() {
        Logger.getInstance().entry("starting foreground", this).log()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel creation is skipped when the channel already exists, so repeated calls reuse
            // the same channel.
            if (notificationManager.getNotificationChannel("cc.evderen.downloader.CHANNEL_ID") == null) {
                val notificationChannel = NotificationChannel(
                    "cc.evderen.downloader.CHANNEL_ID", "cc.evderen.downloader.CHANNEL_ID",
                    NotificationManager.IMPORTANCE_MIN
                )
                notificationManager.createNotificationChannel(notificationChannel)
            }
        }
        // Builds a dismissible, alert-once notification with an 8-second timeout, no vibration and
        // no timestamp.
        val builder = NotificationBuilder(applicationContext,
                    "cc.evderen.downloader.CHANNEL_ID").apply {
                channelId = "cc.evderen.downloader.CHANNEL_ID"
                setContentTitle(getString(R.string.checking_downloads))
                setFlag(Notification.FLAG_ONGOING_EVENT, false)
                timeout = 8000L
                setFlag(Notification.FLAG_AUTO_CANCEL, true)
                priority = Notification.PRIORITY_MIN
                showWhen = false
                setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true)
                notification.vibrate = LongArray(0)
                setLargeIcon(null)
                notification.icon = IconResources.notificationIcon
            }

        // The id is fixed, so later calls replace the same foreground notification instead of
        // adding another one.
        startForeground(20200602, builder.build())
        updateWakeLock(true)
    }

    fun registerInstance() {
        if (instance == null) instance = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.getInstance().entry("onStartCommand", this).log()
        startForegroundNotification()
        super.onStartCommand(intent, flags, startId)
        // If either flag is unset, this is the first start since onDestroy cleared the flags or
        // since the process began, so stopped downloads are retried once; later commands skip this
        // step.
        if (!running || instance == null) {
            running = true
            registerInstance()
            Logger.getInstance().entry("retrying stopped downloads", this).log()
            lifecycleScope.launch(Dispatchers.Default) {
                downloadManager.retryStoppedDownloads()
            }
        }
        if (FlagUtils.isEnabled(null))
            updateStatus()
        return START_STICKY
    }

    private fun updateStatus() {
        Logger.getInstance().entry("subscribing to downloads flow", this).log()
        // Each emitted list goes to showDownloads; collection runs on lifecycleScope and ends when
        // the service is destroyed.
        downloadsRepo.currentDownloads.onEach { downloads ->
            notificationUtils.showDownloads(downloads)
        }.launchIn(lifecycleScope)
    }

    override fun onDestroy() {
        Logger.getInstance().entry("destroying service", this).log()
        stopForegroundNotification()
        // Clearing both flags makes the next onStartCommand retry stopped downloads again.
        running = false
        instance = null
        StringUtils.schedule(applicationContext, 3)
        super.onDestroy()
    }

    fun stopForegroundNotification() {
        Logger.getInstance().entry("stopping foreground", this).log()
        // Passing true also removes the foreground notification when leaving the foreground state.
        stopForeground(true)
        notificationUtils.cancelNotification()
        updateWakeLock(false)
    }

    companion object {
        /**
         * Marked Volatile because it is shared across threads; it is set by registerInstance and
         * cleared in onDestroy.
         */
        @Volatile
        var instance: DownloaderService? = null
        var running = false

        fun stop(context: Context) {
            context.stopService(Intent(context, DownloaderService::class.java))
        }
    }
}
