package cc.evderen.cinemana.account

import android.app.Activity
import android.view.View
import android.widget.EditText
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.cinemana.ui.qr_login.QrScanningActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * TV login: a TV asks the server for a device code and shows it as a QR code; the signed-in phone app scans it
 * from the profile tab and approves it with its account, after which the TV gets its tokens.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceLoginTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    private fun tvToken(deviceCode: String) = JSONObject(AccountWalk.stub("POST",
        "/core/connect/token?grant_type=urn:ietf:params:oauth:grant-type:device_code&client_id=cinemana-tv&device_code=$deviceCode"))

    /** The profile's TV login: the scanner reads the code (its camera stand-in takes it typed) and the profile approves it; the toast. */
    private fun scan(home: Activity, userCode: String): String? {
        assertTrue(AppScreens.runUntil { home.findViewById<View>(R.id.profile_tv_login_button).isShown })
        home.findViewById<View>(R.id.profile_tv_login_button).performClick()
        val scanner = AppScreens.open(AccountWalk.nextForResult(home)) as QrScanningActivity
        scanner.findViewById<EditText>(R.id.qr_code_input).setText(userCode)
        scanner.findViewById<View>(R.id.qr_code_use).performClick()
        assertTrue(scanner.isFinishing)
        ShadowToast.reset()
        shadowOf(home).receiveResult(scanner.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertTrue(AppScreens.runUntil { ShadowToast.getLatestToast() != null })
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun aDeviceCodeIsVerified() {
        val home = AccountWalk.startOnProfile()
        AccountWalk.loginFromProfile(home, "layla", "Sunrise2024", "Layla Haddad")
        // The TV's side: its code, waiting for a user.
        val tv = JSONObject(AccountWalk.stub("POST", "/core/connect/deviceauthorization?client_id=cinemana-tv"))
        assertEquals("authorization_pending", tvToken(tv.getString("device_code")).getString("error"))

        assertEquals(home.getString(R.string.qr_login_success), scan(home, tv.getString("user_code")))
        val token = tvToken(tv.getString("device_code"))
        assertTrue(AccountWalk.stub("GET", "/core/connect/userinfo", "Bearer " + token.getString("access_token")).contains("layla@example.com"))
    }

    @Test
    fun aCodeNoTvAskedForIsRefused() {
        val home = AccountWalk.startOnProfile()
        AccountWalk.loginFromProfile(home, "omar.k", "Falcon77x", "Omar Khalil")

        assertEquals(home.getString(R.string.qr_login_fail), scan(home, "12345678"))
    }
}
