package cc.evderen.cinemana.account

import android.view.View
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Edit profile from the profile tab: the dialog shows the user's details; the edited ones reach the server and the profile. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    @Test
    fun editsTheDetails() {
        val home = AccountWalk.startOnProfile()
        AccountWalk.loginFromProfile(home, "layla", "Sunrise2024", "Layla Haddad")
        home.findViewById<View>(R.id.profile_edit_button).performClick()
        assertTrue(AppScreens.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals("Layla", AccountWalk.dialog().findViewById<android.widget.EditText>(R.id.edit_profile_first_name)!!.text.toString())

        AccountWalk.type(R.id.edit_profile_first_name, "Leila")
        AccountWalk.type(R.id.edit_profile_city, "Basra")

        assertEquals(home.getString(R.string.profile_updated_txt), AccountWalk.confirm())
        assertTrue(AppScreens.runUntil { AppScreens.shows(home, "Leila Haddad") })
        val info = JSONObject(AccountWalk.stub("GET", "/core/connect/userinfo", AccountWalk.userManagement().bearerToken))
        assertEquals("Leila", info.getString("FirstName"))
        assertEquals("Basra", info.getString("City"))
    }
}
