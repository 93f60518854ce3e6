package cc.evderen.cinemana.downloads

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.cinemana.testing.WorkManagerCleanup
import cc.evderen.downloader.AppComponentImpl
import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.Download
import cc.evderen.downloader.DownloadStatus
import cc.evderen.downloader.receivers.PackageReplacedBR
import cc.evderen.downloader.services.DownloaderService
import cc.evderen.stubserver.StubServer
import com.liulishuo.filedownloader.util.FileDownloadUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/**
 * After the app is updated (the package-replaced broadcast) the downloads check is scheduled as
 * the unique work "CheckDownload"; its worker (CheckDownloadsStatusWorker) finds the download that
 * was running and starts the downloader service again.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadsCheckTest {
    @get:Rule val server = StubServerRule()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * WorkManager's greedy scheduler runs work only in the app's default process, whose name
     * Robolectric leaves unset.
     */
    @Before
    fun defaultProcess() {
        ShadowApplication.setProcessName(app.applicationInfo.processName)
    }

    /** The WorkManager this test's app made goes with it. */
    @After
    fun dropWorkManager() = WorkManagerCleanup.run()

    @Test
    fun anUpdateRestartsTheDownloadsThatWereRunning() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        val repo = (AppHolder.instance as AppComponentImpl).downloadsRepoProvider.get()
        runBlocking { repo.update(Download(taskId = 7, externalId = "1002", title = "Paper Moons", progressBytes = 10, sizeBytes = 100, status = DownloadStatus.PROGRESS)) }

        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        val check = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("CheckDownload").get() }
        assertTrue(AppScreens.runUntil { check().isNotEmpty() })
        assertTrue(check().first().tags.contains("CheckDownload"))

        // The service it starts may queue the next check under the same unique name (REPLACE).
        assertTrue(AppScreens.runUntil { check().any { it.state == WorkInfo.State.SUCCEEDED } })
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        assertTrue(started.any { it.component?.className == DownloaderService::class.java.name })
    }

    /** The downloader service, once started, retries the downloads that failed. */
    @Test
    fun theStartedDownloaderServiceRetriesFailedDownloads() {
        DownloadsDevice.setUp()
        val repo = (AppHolder.instance as AppComponentImpl).downloadsRepoProvider.get()
        val url = StubServer.baseUrl() + "/media/1004/480.mp4"
        val path = File(app.filesDir, "downloads/1004_480.mp4").path
        val taskId = FileDownloadUtils.generateId(url, path)
        runBlocking { repo.update(Download(taskId = taskId, externalId = "1004", title = "Grandmother's Kitchen", url = url, path = path, status = DownloadStatus.ERROR)) }

        app.startService(Intent(app, DownloaderService::class.java))
        DownloadsDevice.runStartedServices()
        assertTrue(AppScreens.runUntil { runBlocking { repo.findById(taskId) }?.status in listOf(DownloadStatus.PROGRESS, DownloadStatus.COMPLETED) })
        DownloadsDevice.tearDown()
    }

    /** Each broadcast the receiver handles reaches it: the manifest declares all four. */
    @Test
    fun everyActionTheReceiverHandlesIsDeclared() {
        listOf(Intent.ACTION_MY_PACKAGE_REPLACED, Intent.ACTION_MY_PACKAGE_SUSPENDED, Intent.ACTION_MY_PACKAGE_UNSUSPENDED,
            Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE).forEach { action ->
            val receivers = app.packageManager.queryBroadcastReceivers(Intent(action).setPackage(app.packageName), 0)
            assertTrue(action, receivers.any { it.activityInfo.name == PackageReplacedBR::class.java.name })
        }
    }
}
