package cc.evderen.cinemana.downloads

import android.content.Intent
import cc.evderen.downloader.AppComponentImpl
import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.Download
import cc.evderen.downloader.DownloadStatus
import cc.evderen.downloader.receivers.PauseDownloadBR
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Tapping "Pause" on the downloads notification pauses that download in the engine's store. */
@RunWith(RobolectricTestRunner::class)
class PauseDownloadTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun clear() {
        AppHolder.instance = null
    }

    @Test
    fun pauseActionPausesTheDownload() = runBlocking {
        val component = AppComponentImpl(context)
        AppHolder.instance = component
        val repository = component.downloadsRepoProvider.get()
        repository.update(Download(taskId = 77, externalId = "501", title = "Episode 1", url = "http://127.0.0.1/v/501.mp4",
            status = DownloadStatus.PROGRESS))

        PauseDownloadBR().onReceive(context, Intent().putExtra("DOWNLOAD_ID_EXTRA", 77))

        var status = repository.findById(77)!!.status
        repeat(40) {
            if (status != DownloadStatus.PAUSED) {
                Thread.sleep(100)
                status = repository.findById(77)!!.status
            }
        }
        assertEquals(DownloadStatus.PAUSED, status)
    }
}
