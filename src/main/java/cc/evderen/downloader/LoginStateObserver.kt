package cc.evderen.downloader

import cc.evderen.usermanagement.UserManagement
import cc.evderen.usermanagement.utils.LoginState
import io.reactivex.Observable

/**
 * The user's login state as view models follow it: the current state first, then each change.
 */
class LoginStateObserver(private val userManagement: UserManagement) {
    fun observe(): Observable<LoginState> = userManagement.observeLoginState()
}
