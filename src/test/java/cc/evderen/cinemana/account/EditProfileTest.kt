package cc.evderen.cinemana.account

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.content.Intent
import android.net.Uri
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream

/**
 * Edit profile from the profile tab: the dialog shows the user's details, the edited ones reach the server and the
 * profile; a picture picked from the gallery (a tap on the user's picture) becomes the account's picture and the profile
 * shows its new link.
 */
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

    @Test
    fun changesThePicture() {
        val home = AccountWalk.startOnProfile()
        AccountWalk.loginFromProfile(home, "layla", "Sunrise2024", "Layla Haddad")
        val picture = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10, 1, 2, 3, 4)
        val uri = Uri.parse("content://gallery.example/images/7")
        Robolectric.setupContentProvider(Gallery::class.java, uri.authority)
        shadowOf(home.contentResolver).registerInputStream(uri, ByteArrayInputStream(picture))

        // The link the profile shows for the account's picture so far.
        val before = AccountWalk.userManagement().getLargePicture()
        assertTrue(before.isNotEmpty())

        home.findViewById<View>(R.id.profile_user_image).performClick()
        // The gallery's answer: the picked picture.
        shadowOf(home).receiveResult(AccountWalk.nextForResult(home), Activity.RESULT_OK, Intent().setData(uri))

        val link = "/core/cabinet/picture?userId=" + AccountWalk.userManagement().getUserId()
        assertTrue(AppScreens.runUntil { AccountWalk.stubBytes(link).contentEquals(picture) })
        // The profile shows the new picture's link (the image loader would keep its copy of the old one's).
        val page = AccountWalk.profilePage(home)
        assertTrue(AppScreens.runUntil {
            page.viewModel.largePicture.value.let { it != before && it == AccountWalk.userManagement().getLargePicture() }
        })
    }

    /** Stands in for the device's gallery: its pictures are PNGs (the bytes come from the content resolver's registered stream). */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/png"
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
