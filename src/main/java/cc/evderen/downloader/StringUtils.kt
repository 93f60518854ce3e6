package cc.evderen.downloader

import android.content.Context
import android.util.Log
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import cc.evderen.downloader.services.DownloaderService
import cc.evderen.downloader.workers.CheckDownloadsStatusWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the downloads check (CheckDownloadsStatusWorker) as the unique work "CheckDownload",
 * after the given delay in seconds, on a non-roaming network with battery and storage not low;
 * nothing is queued while the downloader service runs. (The same job as DownloaderUtils.scheduleDownloadsCheck.)
 */
object StringUtils {
    @JvmStatic
    fun scheduleUpdate(context: Context, delaySeconds: Long) {
        runCatching { WorkManager.initialize(context, Configuration.Builder().setMinimumLoggingLevel(Log.VERBOSE).build()) }
        if (DownloaderService.running) return
        val request = OneTimeWorkRequest.Builder(CheckDownloadsStatusWorker::class.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_ROAMING)
                .setRequiresBatteryNotLow(true).setRequiresStorageNotLow(true).build())
            .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
            .addTag("CheckDownload")
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork("CheckDownload", ExistingWorkPolicy.APPEND, request)
    }

    @JvmStatic
    fun schedule(context: Context, delaySeconds: Long) = scheduleUpdate(context, delaySeconds)

    /** The number in text (surrounding spaces ignored), or null when it is not a whole number. */
    fun parseNumber(text: String?): Int? = text?.trim()?.toIntOrNull()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}

/** A download the engine was asked about is not in the store: re-check the downloads after the delay. */
fun onDownloadNotFound(context: Context, delaySeconds: Long) = StringUtils.scheduleUpdate(context, delaySeconds)
