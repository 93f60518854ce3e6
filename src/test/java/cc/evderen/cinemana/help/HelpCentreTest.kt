/*
 * Opens the profile tab through AccountWalk, clicks the help row and checks which activity it
 * starts. It then opens that intent and waits until the help centre shows the articles served
 * through the stub server rule.
 */
package cc.evderen.cinemana.help

import android.view.View
import cc.evderen.cinemana.R
import cc.evderen.cinemana.account.AccountWalk
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The profile tab's "help and support" row opens the help centre, which lists the server's sections and articles. */
@RunWith(RobolectricTestRunner::class)
class HelpCentreTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun helpAndSupportListsTheArticles() {
        val home = AccountWalk.startOnProfile()
        home.findViewById<View>(R.id.profile_help_item).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("zendesk.support.guide.HelpCenterActivity", intent.component!!.className)
        val help = AppScreens.open(intent)
        // Only this first check polls; once one article has loaded, the remaining titles are
        // expected on screen without further waiting.
        assertTrue("the articles are listed", AppScreens.runUntil { AppScreens.shows(help, "Resetting your password") })
        for (title in listOf("Watching", "Choosing the video quality", "Downloads", "Downloading for offline viewing", "Your account"))
            assertTrue(title, AppScreens.shows(help, title))
    }
}
