package cc.evderen.downloader

import android.app.Activity
import android.content.Context
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import cc.evderen.downloader.services.DownloaderService
import cc.evderen.downloader.workers.CheckDownloadsStatusWorker
import java.util.concurrent.TimeUnit

// The app branches of the merged DownloaderUtils.kt, moved here: that file's library branches
// can't compile (README). WorkManager is named by its public API where the copy had R8's names.

fun injectActivity(activity: Activity) {
    val application = activity.application
    // The application must implement InjectableApplication, or a RuntimeException naming both
    // classes is thrown before any injection.
    if (application !is InjectableApplication) {
        throw RuntimeException(
            String.format("%s does not implement %s", application.javaClass.canonicalName,
                InjectableApplication::class.java.canonicalName)
        )
    }

    val injectable = application as InjectableApplication
    val injector = injectable.androidInjector()
    InjectionChecks.checkNotNull(injector, "%s.androidInjector() returned null", injectable.javaClass)
    injector.inject(activity)
}

/**
 * Schedule check for downloads status after [in] seconds
 */
fun scheduleDownloadsCheck(context: Context, `in`: Long) {
    // Any failure during initialization is swallowed, so scheduling continues either way.
    runCatching {
        val configurationBuilder = Configuration.Builder()
        configurationBuilder.setMinimumLoggingLevel(2)
        WorkManager.initialize(context, configurationBuilder.build())
    }

    // No check is queued while the downloader service is running.
    if (DownloaderService.running) return

    val constraintsBuilder = Constraints.Builder()
    // The worker runs only on a non-roaming network, plus two further constraints.
    constraintsBuilder.setRequiredNetworkType(NetworkType.NOT_ROAMING)
    constraintsBuilder.setRequiresBatteryNotLow(true)
    constraintsBuilder.setRequiresStorageNotLow(true)
    val constraints = constraintsBuilder.build()

    val requestBuilder = OneTimeWorkRequest.Builder(CheckDownloadsStatusWorker::class.java)
    requestBuilder.setConstraints(constraints)
    // Delays the first run by `in` seconds.
    val delayedBuilder = requestBuilder.setInitialDelay(`in`, TimeUnit.SECONDS)
    delayedBuilder.addTag("CheckDownload")
    val request = delayedBuilder.build()
    // Enqueued as unique work named "CheckDownload", so repeated calls target the same work name.
    WorkManager.getInstance(context).enqueueUniqueWork(
        "CheckDownload",
        ExistingWorkPolicy.REPLACE,
        request
    )
}
