/*
 * Stores a download record in the engine's repository, puts a DownloadButton in an activity and
 * points it at that record's external id. It then waits until the button's content description
 * shows the download's state. AppHolder.instance is set by hand to the test's component and
 * cleared afterwards. The same button is then pointed at a second id, to check that it drops the
 * first download.
 */
package cc.evderen.cinemana.downloads

import android.app.Activity
import android.os.Looper
import cc.evderen.downloader.AppComponentImpl
import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.Download
import cc.evderen.downloader.DownloadStatus
import cc.evderen.downloader.views.DownloadButton
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A video's download button follows that video's download: it reads "Download completed" once the file is in. */
@RunWith(RobolectricTestRunner::class)
class DownloadButtonTest {

    @After
    fun clear() {
        // Clears the global component so no later test sees this activity's component.
        AppHolder.instance = null
    }

    @Test
    fun buttonShowsTheStateOfItsVideosDownload() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val component = AppComponentImpl(activity)
        AppHolder.instance = component
        // The record exists before the button does, so the button only has to read it once its id
        // is set.
        component.downloadsRepoProvider.get().update(Download(taskId = 9, externalId = "501", title = "Episode 1", status = DownloadStatus.COMPLETED))

        val button = DownloadButton(activity, null)
        activity.setContentView(button)
        button.autoUpdate = true
        button.externalId = "501"

        assertEquals("Download completed", shown(button, "Download completed"))

        // The same button given another video (a recycled row) follows that video's download.
        component.downloadsRepoProvider.get().update(Download(taskId = 10, externalId = "502", title = "Episode 2", status = DownloadStatus.PAUSED))
        button.externalId = "502"
        assertEquals("Download paused", shown(button, "Download paused"))
    }

    /**
     * Polls up to 50 times, sleeping 100 ms and then idling the main looper, about 5 s in all. It
     * returns whatever the description is, so a timeout shows the actual text in the assertion.
     */
    private fun shown(button: DownloadButton, expected: String): String {
        repeat(50) {
            if (button.contentDescription?.toString() != expected) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        return button.contentDescription.toString()
    }
}
