package cc.evderen.usermanagement.data.api

import io.reactivex.Single as f74
import retrofit2.http.POST as i93
import retrofit2.http.PUT as j93
import retrofit2.http.Field as la1
import retrofit2.http.GET as lo1
import retrofit2.http.Query as ok3
import retrofit2.http.Header as os1
import retrofit2.http.Multipart as rv2
import retrofit2.http.Part as sa3
import retrofit2.http.Body as sm
import okhttp3.MultipartBody as sv2
import retrofit2.http.FormUrlEncoded as vh1
import retrofit2.Response as xs3
import okhttp3.RequestBody as yr3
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

interface UserManagementApi {

    @lo1("core/api/device")
    fun verifyDeviceWithUserCode(
        @os1("Authorization") auth: String?,
        @ok3("userCode") userCode:String
    ): f74<xs3<DeviceLoginResponse>>

    /**
     * The Google and Facebook calls take identical parameters, and only the path differs.
     */
    @lo1("core/connect/google")
    fun getIdentityTokensUsingGoogle(
        @ok3("token") token: String,
        @ok3("clientId") clientId: String,
        @ok3("scope") scope: String,
        ): f74<xs3<TokenResponse>>
    @lo1("core/connect/facebook")
    fun getIdentityTokensUsingFacebook(
        @ok3("token") token: String,
        @ok3("clientId") clientId: String,
        @ok3("scope") scope: String,
    ): f74<xs3<TokenResponse>>

    /**
     * The picture part is nullable, so registration can go without one; setUserPicture requires
     * it. The part name "confirmpassword" is all lower case, and that string is what the server
     * receives.
     */
    @i93("core/api/registration")
    @rv2
    fun register(
        @sa3 picture: sv2.Part?,
        @sa3("username") username: yr3,
        @sa3("email") email: yr3,
        @sa3("password") password: yr3,
        @sa3("confirmpassword") confirmpassword: yr3,
    ): f74<xs3<RegistererUserResponse>>

    /**
     * This shares its path with refreshIdentityTokens. Only the form fields differ, and grant_type
     * selects the flow, as in OAuth 2.0 token requests.
     */
    @i93("core/connect/token")
    @vh1
    fun getIdentityTokens(
        @os1("authorization") basicToken: String,
        @la1("username") username: String,
        @la1("password") password: String,
        @la1("scope") scope: String,
        @la1("grant_type") grantType: String,
    ): f74<xs3<TokenResponse>>

    @i93("core/connect/token")
    @vh1
    fun refreshIdentityTokens(
        @os1("authorization") basicToken: String,
        @la1("refresh_token") refreshToken: String,
        @la1("scope") scope: String,
        @la1("grant_type") grantType: String,
    ): f74<xs3<TokenResponse>>

    @i93("core/api/password/mobile-forgot-password")
    fun forgotPassword(
        @sm body: ForgotPasswordBody,
    ): f74<xs3<ForgotPasswordResponse>>

    @i93("core/api/password/mobile-reset")
    fun resetPassword(
        @sm body: ResetPasswordBody,
    ): f74<xs3<ResetPasswordResponse>>

    @i93("core/api/password")
    fun changePassword(
        @os1("Authorization") auth: String?,
        @sm body: ChangePasswordBody,
    ): f74<xs3<ChangePasswordResponse>>

    /**
     * Gender is a nullable Int here, unlike the non-null Gender enum taken by
     * IUserNetworkManager.updateAccountInfo.
     */
    @i93("core/api/account")
    @vh1
    fun updateAccount(
        @os1("Authorization") auth: String?,
        @la1("phoneNumber") phoneNumber: String?,
        @la1("gender") gender: Int?,
        @la1("dateOfBirth") dateOfBirth: String?,
        @la1("firstName") firstName: String?,
        @la1("lastName") lastName: String?,
        @la1("country") country: String?,
        @la1("city") city: String?,
    ): f74<xs3<UpdateAccountResponse>>

    @j93("core/api/account/picture")
    @rv2
    fun setUserPicture(
        @os1("Authorization") auth: String?,
        @sa3 picture: sv2.Part,
    ): f74<xs3<UpdatePictureResponse>>

    /**
     * This takes nothing but the Authorization header.
     */
    @lo1("core/connect/userinfo")
    fun getUserInfo(
        @os1("Authorization") auth: String?,
    ): f74<xs3<UserInfoResponse>>
}
