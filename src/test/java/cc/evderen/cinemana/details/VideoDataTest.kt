/*
 * Opens two video detail pages inside the home activity under Robolectric and checks what each
 * page offers. On the first page, the trailer and rating buttons each start an activity, whose
 * data URI is read back through the shadow application, and the comments button is shown. On the
 * second page, both the comments button and the trailer are hidden.
 */
package cc.evderen.cinemana.details

import android.view.View
import cc.evderen.cinemana.R
import cc.evderen.cinemana.player.PlayerScreens
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Each video's own data on its page: a trailer and an IMDb link where it has them, no comments where they are off. */
@RunWith(RobolectricTestRunner::class)
class VideoDataTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun theTrailerAndImdbOpenAndCommentsOffHideTheButton() {
        val home = AppScreens.startHome()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        PlayerScreens.openDetails(home, "1003")
        val trailer = home.findViewById<View>(R.id.video_info_trailer)
        // The trailer button shows only once the page has loaded, so the wait comes before the
        // click.
        assertTrue(AppScreens.runUntil { trailer.isShown })
        trailer.performClick()
        // Started intents are taken in order through nextStartedActivity. The trailer opens the
        // server's media URL for this video.
        assertEquals(StubServer.baseUrl() + "/media/1003/480.mp4", app.nextStartedActivity.dataString)
        home.findViewById<View>(R.id.video_info_rating).performClick()
        // The rating button opens an IMDb search for the title, with its spaces encoded as '+'.
        assertEquals("https://www.imdb.com/find?q=Orbit+of+Glass", app.nextStartedActivity.dataString)
        assertTrue(home.findViewById<View>(R.id.video_info_show_comments).isShown)

        // The second video opens in the same home activity, and the wait covers its page replacing
        // the first.
        PlayerScreens.openDetails(home, "1009")
        assertTrue(AppScreens.runUntil { !home.findViewById<View>(R.id.video_info_show_comments).isShown })
        assertTrue(!home.findViewById<View>(R.id.video_info_trailer).isShown)
    }
}
