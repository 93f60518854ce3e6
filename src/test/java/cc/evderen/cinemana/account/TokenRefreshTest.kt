/*
 * Checks that an expired session recovers without a new login. The test logs in, tells the stub to
 * expire its tokens, then performs an authenticated action. The password change must still
 * succeed, the session must stay logged in under a different bearer token, and the userinfo
 * endpoint must accept that new token for the same user.
 */
package cc.evderen.cinemana.account

import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An expired access token: the server answers 401, the app's authenticator refreshes the token with the
 * refresh token and retries the call, without a new login.
 */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    @Test
    fun anExpiredTokenIsRefreshedAndTheCallRetried() {
        val home = AccountWalk.startOnProfile()
        AccountWalk.loginFromProfile(home, "omar.k", "Falcon77x", "Omar Khalil")
        val userManagement = AccountWalk.userManagement()
        // Kept so the token after the call can be compared; an unchanged token would mean no
        // refresh took place.
        val expired = userManagement.bearerToken
        AccountWalk.stub("POST", "/__stub/tokens/expire")

        assertEquals(home.getString(R.string.password_changed_txt), AccountWalk.changePassword(home, "Falcon77x", "Hawk2025xy"))

        assertTrue(userManagement.isLoggedIn)
        assertNotEquals(expired, userManagement.bearerToken)
        // The new token is sent straight to userinfo, so this only passes if the server accepts it
        // for this user.
        assertTrue(AccountWalk.stub("GET", "/core/connect/userinfo", userManagement.bearerToken).contains("omar.k"))
    }
}
