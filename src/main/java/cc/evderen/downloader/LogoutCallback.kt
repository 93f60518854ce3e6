/*
 * Clears the stored user info when invoked, ignoring the result it receives, then logs the logout.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.CinemanaApplication

class LogoutCallback(
    private val application: CinemanaApplication
): (Any) -> Unit {
    override fun invoke(result: Any) {
        application.prefsManager.clearUserInfo(false)

        logInfo("logged out successfully", label = "UserData")
    }
}
