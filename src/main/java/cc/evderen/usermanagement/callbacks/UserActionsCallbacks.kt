/*
 * Gathers result hooks for many account actions into one interface, so a single implementer
 * receives them all. Most members take a boolean outcome. Picture and account updates also pass
 * nullable results, and registration passes nullable errors. The interface also asks the
 * implementer to persist an account and to accept a possibly null token.
 */
package cc.evderen.usermanagement.callbacks

import io.reactivex.Completable
import cc.evderen.usermanagement.data.model.domain.RegistrationErrors
import cc.evderen.usermanagement.data.model.domain.UserInfo
import cc.evderen.usermanagement.data.model.response.TokenResponse
import cc.evderen.usermanagement.data.model.response.UserInfoResponse

interface UserActionsCallbacks {
    fun forgotPasswordResult(successfully: Boolean)
    fun resetPasswordResult(successfully: Boolean)
    /**
     * Both pictureUrl and picturePath are nullable, so implementers must handle either one being
     * absent.
     */
    fun updateProfilePictureResult(successfully: Boolean, pictureUrl: String?, picturePath: String?)
    fun updateAccountInfoResult(successfully: Boolean, userInfo: UserInfo?)
    fun changePasswordResult(successfully: Boolean)
    fun verifyDevice(successfully: Boolean)
    fun loginResult(successfully: Boolean)
    fun registerResult(successfully: Boolean, errors: RegistrationErrors?)
    /**
     * The only member that returns a value, so implementers must produce a Completable.
     */
    fun saveAccountToDevice(user: UserInfoResponse): Completable?
    fun updateToken(token: TokenResponse?)
    fun goZombie()
}
