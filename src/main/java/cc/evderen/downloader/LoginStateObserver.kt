package cc.evderen.downloader

import cc.evderen.usermanagement.UserManagement
import cc.evderen.usermanagement.utils.LoginState
import io.reactivex.Observable

/**
 * The user's login state as view models follow it: the current state first, then each change. A logout drops the
 * scheme's state stream (UserScheme.clearSubjects), so after each one (logouts) the stream is taken anew.
 */
class LoginStateObserver(private val userManagement: UserManagement, private val logouts: Observable<Unit>) {
    fun observe(): Observable<LoginState> =
        logouts.startWith(Unit).switchMap { userManagement.observeLoginState() }.distinctUntilChanged()
}
