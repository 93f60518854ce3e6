/*
 * Declares the account operations callers run through the repository: password and social logins,
 * token refresh, registration, password reset and change, profile updates, user info lookup and
 * device verification. AccountRepository implements it, so callers can depend on this interface
 * rather than on the API wiring.
 */
package cc.evderen.usermanagement.data

import android.net.Uri
import io.reactivex.Single
import retrofit2.Response
import cc.evderen.usermanagement.data.model.Gender
import cc.evderen.usermanagement.data.model.response.ChangePasswordResponse
import cc.evderen.usermanagement.data.model.response.DeviceLoginResponse
import cc.evderen.usermanagement.data.model.response.ForgotPasswordResponse
import cc.evderen.usermanagement.data.model.response.RegistererUserResponse
import cc.evderen.usermanagement.data.model.response.ResetPasswordResponse
import cc.evderen.usermanagement.data.model.response.TokenResponse
import cc.evderen.usermanagement.data.model.response.UpdateAccountResponse
import cc.evderen.usermanagement.data.model.response.UpdatePictureResponse
import cc.evderen.usermanagement.data.model.response.UserInfoResponse

/**
 * Each call returns a Single of Response that wraps the server response type.
 */
interface IAccountRepository {
    fun login(username: String, password: String): Single<Response<TokenResponse>>
    fun loginWithFacebook(token: String): Single<Response<TokenResponse>>
    fun loginWithGoogle(token: String): Single<Response<TokenResponse>>
    fun forgotPassword(email: String) : Single<Response<ForgotPasswordResponse>>
    fun resetPassword(email: String, password: String, confirmPassword: String, code: String) : Single<Response<ResetPasswordResponse>>
    /**
     * getUserInfo, updateAccountInfo and changePassword accept a nullable token. In contrast,
     * updateProfilePicture and verifyDevice require a non-null bearerToken.
     */
    fun getUserInfo(token: String?): Single<Response<UserInfoResponse>>
    fun refresh(refreshToken: String): Single<Response<TokenResponse>>
    /**
     * imageUri is optional for registration but required by updateProfilePicture.
     */
    fun registerNewAccount(
        username: String,
        email: String,
        password: String,
        confirmPassword: String,
        imageUri: Uri?
    ): Single<Response<RegistererUserResponse>>

    fun updateProfilePicture(
        bearerToken: String,
        imageUri: Uri
    ): Single<Response<UpdatePictureResponse>>

    /**
     * Every profile field is nullable, so a caller can pass null for any field it leaves out.
     * Gender is typed as an enum here, and AccountRepository converts it to its ordinal.
     */
    fun updateAccountInfo(
        token: String?,
        phoneNumber: String?,
        gender: Gender?,
        dateOfBirth: String?,
        firstName: String?,
        lastName: String?,
        country: String?,
        city: String?
    ): Single<Response<UpdateAccountResponse>>

    fun changePassword(
        token: String?,
        oldPassword: String,
        newPassword: String,
        confirmPassowrd: String
    ): Single<Response<ChangePasswordResponse>>

    fun verifyDevice(
        bearerToken: String,
        userCode: String
    ): Single<Response<DeviceLoginResponse>>
}
