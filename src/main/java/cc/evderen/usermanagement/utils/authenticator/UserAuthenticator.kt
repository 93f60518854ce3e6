/*
 * Gives OkHttp a request to retry after an authentication challenge. One caller refreshes the
 * user's token while holding a lock, and callers that arrive meanwhile wait for it and reuse the
 * bearer token it leaves.
 */
package cc.evderen.usermanagement.utils.authenticator

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import cc.evderen.usermanagement.UserManagement

import java.util.concurrent.locks.ReentrantLock

class UserAuthenticator constructor(
    val userManagement: UserManagement
)  : Authenticator {

    val lock = ReentrantLock()


    override fun authenticate(route: Route?, response: Response): Request? {

        // The first thread refreshes the token; the others wait for it and use the bearer token
        val token = if (lock.tryLock()) {
            userManagement.getNewTokenNow()
            lock.unlock()
            userManagement.bearerToken
        } else {
            // lock() blocks until the refreshing thread unlocks, so the token read next is the
            // refreshed one.
            lock.lock()
            val bearerToken = userManagement.bearerToken
            lock.unlock()
            bearerToken
        }

        // OkHttp retries with the returned copy of the failed request, whose authorization header
        // is replaced.
        return response.request.newBuilder().header("authorization", token).build()
    }
}
