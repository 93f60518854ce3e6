/*
 * Declares the account operations the rest of the program calls: token retrieval and refresh,
 * registration, device verification, password and social logins, password recovery and change, and
 * account and picture updates. Apart from getToken, every method returns Unit, so no outcome comes
 * back as a return value. getUserInfo takes its own callback, while the other operations take none
 * per call and only setUserActionsCallbacks receives a callbacks object.
 */
package cc.evderen.usermanagement.data.api

import android.net.Uri

import cc.evderen.usermanagement.callbacks.GetUserInfoCallback
import cc.evderen.usermanagement.callbacks.UserActionsCallbacks
import cc.evderen.usermanagement.data.model.Gender
import cc.evderen.usermanagement.data.model.response.TokenResponse

interface IUserNetworkManager {
    /**
     * The return type is nullable, so callers must handle the case where no token is available.
     */
    fun getToken(): TokenResponse?

    fun getNewToken(refreshToken: String)

    /** The same refresh on the calling thread: the new token is stored when it returns. */
    fun getNewTokenNow(refreshToken: String)

    fun setUserActionsCallbacks(callbacks: UserActionsCallbacks)

    fun register(
        username: String,
        email: String,
        password: String,
        confirmPassword: String,
        picture: Uri?,
    )

    fun verifyDevice(access_token: String, userCode:String)

    fun login(username: String, password: String)

    fun loginUsingFacebook(token: String)

    fun loginUsingGoogle(token: String)

    fun forgotPassword(email: String)

    fun resetPassword(
        email: String,
        code: String,
        password: String,
        confirmPassword: String,
    )

    fun changePassword(
        accessToken: String,
        oldPassword: String,
        newPassword: String,
        confirmPassword: String,
    )

    fun updateAccountInfo(
        accessToken: String,
        phoneNumber: String?,
        gender: Gender?,
        dateOfBirth: String?,
        firstName: String?,
        lastName: String?,
        country: String?,
        city: String?,
    )

    fun updateProfilePicture(picture: Uri, accessToken: String)

    /**
     * Unlike the other calls taking an access token, the callback comes first and the token
     * second.
     */
    fun getUserInfo(callback: GetUserInfoCallback,accessToken: String)
}
