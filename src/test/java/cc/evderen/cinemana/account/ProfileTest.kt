package cc.evderen.cinemana.account

import android.view.View
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The profile tab: a signed-in user's name and picture (on a later start, with the stored account), and logout,
 * after which the tab shows the logged-out state.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    @Test
    fun showsTheUserAndLogsOut() {
        AccountWalk.loginFromProfile(AccountWalk.startOnProfile(), "layla", "Sunrise2024", "Layla Haddad")

        // The app started again with the stored account.
        val home = AccountWalk.startOnProfile()
        assertTrue(AppScreens.runUntil { AppScreens.shows(home, "Layla Haddad") })
        val page = AccountWalk.profilePage(home)
        assertEquals(AccountWalk.userManagement().getLargePicture(), page.viewModel.largePicture.value)
        assertTrue(page.viewModel.largePicture.value!!.isNotEmpty())
        assertTrue(AppScreens.runUntil { home.findViewById<View>(R.id.profile_logout_item).isShown })

        home.findViewById<View>(R.id.profile_logout_item).performClick()

        assertTrue("the logged-out state", AppScreens.runUntil { home.findViewById<View>(R.id.profile_login_layout).isShown })
        assertFalse(AccountWalk.userManagement().isLoggedIn)
        assertFalse(home.findViewById<View>(R.id.profile_logout_item).isShown)
        assertFalse(AppScreens.shows(home, "Layla Haddad"))
    }
}
