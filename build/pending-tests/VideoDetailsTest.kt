package cc.evderen.cinemana.details

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.Resource
import cc.evderen.downloader.VideoInfoFragment
import cc.evderen.downloader.VideoInfoViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The details page of a video opened from a list (only its number known) loads the video from the
 * stub server and shows its description and parental rating, with its recommendations below.
 *
 * Waits in build/pending-tests until VideoInfoFragment builds (see build/left-out-details3.md) and
 * the application registers VideoInfoViewModel and AnalyticsTracker and initializes Fresco.
 * Checked passing with throwaway pieces standing in for the files still out.
 */
@RunWith(RobolectricTestRunner::class)
class VideoDetailsTest {
    @get:Rule
    val server = StubServerRule()


    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun opensAVideosDetails() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = VideoInfoFragment().apply { arguments = bundleOf("VideoModelArg" to VideoModel(nb = "1003")) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val viewModel = page.viewModel as VideoInfoViewModel

        waitFor { viewModel.videoLiveData.value?.status == Resource.Status.SUCCESS && viewModel.relatedVideos.value?.data != null }
        shadowOf(Looper.getMainLooper()).idle()

        val view = page.requireView()
        assertEquals("Orbit of Glass", viewModel.getCurrentVideo()?.enTitle)
        assertEquals(
            "The crew of a failing space station must choose who returns to Earth in the last capsule.",
            view.findViewById<TextView>(R.id.video_info_description).text.toString()
        )
        assertEquals("PG-13", view.findViewById<TextView>(R.id.video_info_parental_rating).text.toString())
        assertTrue(viewModel.relatedVideos.value?.data.orEmpty().isNotEmpty())
    }
}
