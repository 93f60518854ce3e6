/*
 * Implements IAccountRepository by turning each account action into one UserManagementApi call.
 * Along the way it shapes arguments into request bodies, multipart parts or form fields. Its only
 * state is the API, the configuration that supplies client credentials and scope, and the Context
 * passed to FileHelper for image Uris. Every method hands back the API's Single directly, with no
 * threading, mapping or error handling added. Callers therefore own subscription and must inspect
 * each Response themselves.
 */
package cc.evderen.usermanagement.data

import android.content.Context
import android.net.Uri
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import cc.evderen.usermanagement.data.api.UserManagementApi
import cc.evderen.usermanagement.data.model.Gender
import cc.evderen.usermanagement.data.model.UserManagementConfiguration
import cc.evderen.usermanagement.data.model.requestBody.ChangePasswordBody
import cc.evderen.usermanagement.data.model.requestBody.ForgotPasswordBody
import cc.evderen.usermanagement.data.model.requestBody.ResetPasswordBody
import cc.evderen.usermanagement.data.model.response.ChangePasswordResponse
import cc.evderen.usermanagement.data.model.response.DeviceLoginResponse
import cc.evderen.usermanagement.data.model.response.ForgotPasswordResponse
import cc.evderen.usermanagement.data.model.response.RegistererUserResponse
import cc.evderen.usermanagement.data.model.response.ResetPasswordResponse
import cc.evderen.usermanagement.data.model.response.TokenResponse
import cc.evderen.usermanagement.data.model.response.UpdateAccountResponse
import cc.evderen.usermanagement.data.model.response.UpdatePictureResponse
import cc.evderen.usermanagement.data.model.response.UserInfoResponse
import cc.evderen.usermanagement.utils.AuthUtil
import cc.evderen.usermanagement.utils.FileHelper

class AccountRepository(
    val userManagementApi: UserManagementApi,
    val configuration: UserManagementConfiguration,
    val context: Context
) : IAccountRepository {

    override fun forgotPassword(email: String): Single<Response<ForgotPasswordResponse>> {
        return userManagementApi.forgotPassword(ForgotPasswordBody(email))
    }

    override fun updateProfilePicture(
        bearerToken: String,
        imageUri: Uri
    ): Single<Response<UpdatePictureResponse>> {
        // FileHelper runs as soon as this method is called, not when the Single is subscribed, so
        // its work happens on the caller's thread.
        val picturePart = FileHelper.getMultipartProfilePicture("picture", context, imageUri)
        // If FileHelper returns null, the !! throws NullPointerException from this method itself,
        // before any Single exists.
        return userManagementApi.setUserPicture(bearerToken, picturePart!!)
    }

    override fun updateAccountInfo(
        token: String?,
        phoneNumber: String?,
        gender: Gender?,
        dateOfBirth: String?,
        firstName: String?,
        lastName: String?,
        country: String?,
        city: String?
    ): Single<Response<UpdateAccountResponse>> {
        return userManagementApi.updateAccount(
            token,
            phoneNumber,
            gender?.ordinal,
            dateOfBirth,
            firstName,
            lastName,
            country,
            city
        )
    }

    override fun changePassword(
        token: String?,
        oldPassword: String,
        newPassword: String,
        confirmPassowrd: String
    ): Single<Response<ChangePasswordResponse>> {
        // Nothing here checks that newPassword equals confirmPassowrd; the three values are simply
        // packed into one ChangePasswordBody.
        return userManagementApi.changePassword(
            token,
            ChangePasswordBody(oldPassword, newPassword, confirmPassowrd)
        )
    }

    override fun verifyDevice(
        bearerToken: String,
        userCode: String
    ): Single<Response<DeviceLoginResponse>> {
        return userManagementApi.verifyDeviceWithUserCode(bearerToken, userCode)
    }

    override fun login(username: String, password: String): Single<Response<TokenResponse>> {
        // Uses the password grant. The client part is a basic token built by AuthUtil from the
        // configured client information, sent alongside the user's credentials and the configured
        // scope.
        return userManagementApi.getIdentityTokens(
            basicToken = AuthUtil.getBasicAuth(configuration.clientInformation),
            username = username,
            password = password,
            scope = configuration.clientInformation.scope,
            grantType = "password"
        )
    }

    /**
     * The token is passed through as given, including null.
     */
    override fun getUserInfo(token: String?): Single<Response<UserInfoResponse>> {
        return userManagementApi.getUserInfo(token)
    }

    override fun registerNewAccount(
        username: String,
        email: String,
        password: String,
        confirmPassword: String,
        imageUri: Uri?
    ): Single<Response<RegistererUserResponse>> {
        // The part name is userpicture here but picture in updateProfilePicture. imageUri may be
        // null, and FileHelper's result goes to register without !!, so whatever FileHelper
        // returns for a null Uri is sent as is.
        val picturePart = FileHelper.getMultipartProfilePicture("userpicture",context, imageUri)
        // Each text field becomes its own multipart/form-data RequestBody, so it travels as a
        // separate part next to the picture.
        val usernamePart = username.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val emailPart = email.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val passwordPart = password.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val confirmPasswordPart =
            confirmPassword.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        return userManagementApi.register(
            picture = picturePart,
            username = usernamePart,
            email = emailPart,
            password = passwordPart,
            confirmpassword = confirmPasswordPart
        )
    }

    /**
     * The Facebook and Google logins send the external token with only the client id and scope.
     * Unlike login and refresh, they add no basic client token and no grant type here.
     */
    override fun loginWithFacebook(token: String): Single<Response<TokenResponse>> {
        return userManagementApi.getIdentityTokensUsingFacebook(
            token = token,
            clientId = configuration.clientInformation.clientId,
            scope = configuration.clientInformation.scope
        )
    }

    override fun loginWithGoogle(token: String): Single<Response<TokenResponse>> {
        return userManagementApi.getIdentityTokensUsingGoogle(
            token = token,
            clientId = configuration.clientInformation.clientId,
            scope = configuration.clientInformation.scope
        )
    }

    /**
     * Uses the same basic client token and scope as login, but with the refresh_token grant, so a
     * refresh token is exchanged for a new TokenResponse.
     */
    override fun refresh(refreshToken: String): Single<Response<TokenResponse>> {
        return userManagementApi.refreshIdentityTokens(
            basicToken = AuthUtil.getBasicAuth(configuration.clientInformation),
            refreshToken = refreshToken,
            scope = configuration.clientInformation.scope,
            grantType = "refresh_token"
        )
    }

    override fun resetPassword(
        email: String,
        password: String,
        confirmPassword: String,
        code: String
    ): Single<Response<ResetPasswordResponse>> {
        // Named arguments keep the four String fields from being swapped by position.
        val resetPasswordBody = ResetPasswordBody(
            email = email,
            password = password,
            confirmPassword = confirmPassword,
            code = code
        )
        return userManagementApi.resetPassword(resetPasswordBody)
    }
}
