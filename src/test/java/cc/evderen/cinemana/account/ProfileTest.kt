/*
 * Checks the profile tab for a signed-in user, and what logout and a second sign-in do to it. The
 * first test signs in, then starts home again so the profile comes from the stored account. It
 * checks the name and picture, then logs out and checks the logged-out state. The second test logs
 * out, records the home tab's load states, and signs in as another user.
 */
package cc.evderen.cinemana.account

import android.view.View
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.BaseMainFragment
import cc.evderen.downloader.HomeFragment2
import cc.evderen.downloader.Resource
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The profile tab: a signed-in user's name and picture (on a later start, with the stored account), and logout,
 * after which the tab shows the logged-out state; a second sign-in in the same run shows that account and reloads home.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    @Test
    fun showsTheUserAndLogsOut() {
        // This first home is dropped. The next start must find the account this login stored.
        AccountWalk.loginFromProfile(AccountWalk.startOnProfile(), "layla", "Sunrise2024", "Layla Haddad")

        // The app started again with the stored account.
        val home = AccountWalk.startOnProfile()
        assertTrue(AppScreens.runUntil { AppScreens.shows(home, "Layla Haddad") })
        val page = AccountWalk.profilePage(home)
        // The view model's picture link must match the one UserManagement reports.
        assertEquals(AccountWalk.userManagement().getLargePicture(), page.viewModel.largePicture.value)
        assertTrue(page.viewModel.largePicture.value!!.isNotEmpty())
        assertTrue(AppScreens.runUntil { home.findViewById<View>(R.id.profile_logout_item).isShown })

        home.findViewById<View>(R.id.profile_logout_item).performClick()

        assertTrue("the logged-out state", AppScreens.runUntil { home.findViewById<View>(R.id.profile_login_layout).isShown })
        assertFalse(AccountWalk.userManagement().isLoggedIn)
        assertFalse(home.findViewById<View>(R.id.profile_logout_item).isShown)
        // After logout, the user's name is no longer shown anywhere in home.
        assertFalse(AppScreens.shows(home, "Layla Haddad"))
    }

    @Test
    fun signsInAgainAfterALogout() {
        val home = AccountWalk.startOnProfile()
        AccountWalk.loginFromProfile(home, "layla", "Sunrise2024", "Layla Haddad")
        home.findViewById<View>(R.id.profile_logout_item).performClick()
        assertTrue("the logged-out state", AppScreens.runUntil { home.findViewById<View>(R.id.profile_login_layout).isShown })
        // Collects every status that the home tab's view model posts from now on. observeForever
        // needs no lifecycle owner.
        val homeLoads = mutableListOf<Resource.Status>()
        (home as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BaseMainFragment>()
            .flatMap { it.navHostFragment?.childFragmentManager?.fragments.orEmpty() }
            .filterIsInstance<HomeFragment2>().single().viewModel.stateLiveData.observeForever { homeLoads += it }
        // observeForever delivers the current value at once. It is dropped so only statuses caused
        // by the second login count.
        homeLoads.clear()

        AccountWalk.loginFromProfile(home, "omar.k", "Falcon77x", "Omar Khalil")

        // A LOADING status shows home was asked to load again after the sign-in.
        assertTrue("home reloads", AppScreens.runUntil { Resource.Status.LOADING in homeLoads })
    }
}
