/*
 * Exercises NotificationUtils against Robolectric's shadow NotificationManager and an in-memory
 * downloads database wrapped by DownloadRepository. The first test feeds a download list straight
 * to showDownloads and reads the combined notification back by its fixed id. The second taps that
 * notification's Cancel action on a device prepared by DownloadsDevice, then waits for the
 * cleanup. The third stores a finished record and a failed one, then announces each by task id,
 * which is also the id its notification is read under.
 */
package cc.evderen.cinemana.downloads

import android.app.Notification
import android.app.NotificationManager
import androidx.room.Room
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.downloader.AppComponentImpl
import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.Download
import cc.evderen.downloader.DownloadRepository
import cc.evderen.downloader.DownloadStatus
import cc.evderen.downloader.NotificationUtils
import cc.evderen.downloader.ShowFinishedNotificationCoroutine
import cc.evderen.downloader.showErrorNotification
import cc.evderen.downloader.data.db.DownloadsDatabase
import com.liulishuo.filedownloader.util.FileDownloadUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** What the user sees in the notification shade while downloading and when a download finishes. */
@RunWith(RobolectricTestRunner::class)
class DownloadNotificationsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, DownloadsDatabase::class.java).allowMainThreadQueries().build()
    private val notificationManager = context.getSystemService(NotificationManager::class.java)
    /**
     * The same repository backs NotificationUtils and the assertions, so any status change it
     * makes can be seen through findById.
     */
    private val repository = DownloadRepository(db.downloadsDao())
    private val notificationUtils = NotificationUtils(repository, context, notificationManager)

    @After
    fun close() = db.close()

    @Test
    fun ongoingDownloadsShowOneNotificationWithPauseAndCancel() {
        // 5L shl 20 is 5 MiB and 10L shl 20 is 10 MiB. The expected title counts only the two
        // unfinished downloads. The expected 25% is 5 MiB out of their combined 20 MiB, since the
        // pending one adds size but no progress.
        notificationUtils.showDownloads(listOf(
            Download(taskId = 1, title = "Episode 1", progressBytes = 5L shl 20, sizeBytes = 10L shl 20, status = DownloadStatus.PROGRESS),
            Download(taskId = 2, title = "Episode 2", sizeBytes = 10L shl 20, status = DownloadStatus.PENDING),
            Download(taskId = 3, title = "Episode 3", status = DownloadStatus.COMPLETED),
        ))

        val shown = shadowOf(notificationManager).getNotification(20200602)
        assertEquals("2 downloads", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("25%", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(listOf("Pause", "Cancel"), shown.actions.map { it.title.toString() })

        // An empty list is expected to remove the notification rather than show one with zero
        // downloads.
        notificationUtils.showDownloads(emptyList())
        assertEquals(null, shadowOf(notificationManager).getNotification(20200602))
    }

    /** Cancel on the notification of several downloads ends the waiting ones: their records and partial files go. */
    @Test
    fun cancelOnSeveralDownloadsEndsTheWaitingOnes() {
        DownloadsDevice.setUp()
        // The record goes into the app component's repository, which is the one read back below
        // after the Cancel action.
        val appRepository = (AppHolder.instance as AppComponentImpl).downloadsRepoProvider.get()
        val path = File(context.filesDir, "downloads/1002_720.mp4").path
        // The partial file sits at FileDownloadUtils' temp path for the target path; its removal
        // is one of the two signs that the cancel has finished.
        val partial = File(FileDownloadUtils.getTempPath(path)).apply { parentFile!!.mkdirs(); writeText("part") }
        runBlocking { appRepository.update(Download(taskId = 51, title = "Paper Moons", url = "http://127.0.0.1/media/1002/720.mp4", path = path, status = DownloadStatus.PENDING)) }
        // Two downloads are passed so that the notification is the one for several; only task 51
        // has a stored record and file.
        notificationUtils.showDownloads(listOf(Download(taskId = 51, status = DownloadStatus.PENDING), Download(taskId = 52, status = DownloadStatus.PROGRESS)))

        DownloadsDevice.tap(shadowOf(notificationManager).getNotification(20200602).actions.single { it.title == "Cancel" })
        // runUntil keeps polling until both the partial file and record 51 are gone.
        assertTrue(AppScreens.runUntil { !partial.exists() && runBlocking { appRepository.findById(51) } == null })
        DownloadsDevice.tearDown()
    }

    @Test
    fun finishedAndFailedDownloadsAreAnnounced() = runBlocking {
        repository.update(Download(taskId = 41, externalId = "501", title = "Episode 1", status = DownloadStatus.COMPLETED))
        repository.update(Download(taskId = 42, externalId = "502", title = "Episode 2", status = DownloadStatus.PROGRESS,
            errorCause = java.io.IOException("No space left")))

        // run is called directly, so the finished notification exists by the time the assertions
        // read it.
        ShowFinishedNotificationCoroutine(notificationUtils, 41).run()
        notificationUtils.showErrorNotification(42)

        val finished = shadowOf(notificationManager).getNotification(41)
        assertEquals("Episode 1", finished.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("completed", finished.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val failed = shadowOf(notificationManager).getNotification(42)
        assertEquals("Episode 2", failed.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("failed", failed.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Record 42 was stored as PROGRESS with an errorCause, and showing the failure is expected
        // to also mark it ERROR.
        assertEquals(DownloadStatus.ERROR, repository.findById(42)!!.status)
    }
}
