package cc.evderen.usermanagement.data

import android.net.Uri
import io.reactivex.Single as CallbackFlow
import retrofit2.Response as Resource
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
 * Each call returns a CallbackFlow of Resource that wraps the server response type.
 */
interface IAccountRepository {
    fun login(username: String, password: String): CallbackFlow<Resource<TokenResponse>>
    fun loginWithFacebook(token: String): CallbackFlow<Resource<TokenResponse>>
    fun loginWithGoogle(token: String): CallbackFlow<Resource<TokenResponse>>
    fun forgotPassword(email: String) : CallbackFlow<Resource<ForgotPasswordResponse>>
    fun resetPassword(email: String, password: String, confirmPassword: String, code: String) : CallbackFlow<Resource<ResetPasswordResponse>>
    /**
     * token is nullable here and in updateAccountInfo and changePassword, while
     * updateProfilePicture and verifyDevice require a non-null bearerToken.
     */
    fun getUserInfo(token: String?): CallbackFlow<Resource<UserInfoResponse>>
    fun refresh(refreshToken: String): CallbackFlow<Resource<TokenResponse>>
    /**
     * imageUri is optional, so an account can be registered without a picture.
     */
    fun registerNewAccount(
        username: String,
        email: String,
        password: String,
        confirmPassword: String,
        imageUri: Uri?
    ): CallbackFlow<Resource<RegistererUserResponse>>

    fun updateProfilePicture(
        bearerToken: String,
        imageUri: Uri
    ): CallbackFlow<Resource<UpdatePictureResponse>>

    /**
     * Every field is nullable, and the implementation forwards each one as given.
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
    ): CallbackFlow<Resource<UpdateAccountResponse>>

    fun changePassword(
        token: String?,
        oldPassword: String,
        newPassword: String,
        confirmPassowrd: String
    ): CallbackFlow<Resource<ChangePasswordResponse>>

    fun verifyDevice(
        bearerToken: String,
        userCode: String
    ): CallbackFlow<Resource<DeviceLoginResponse>>
}
