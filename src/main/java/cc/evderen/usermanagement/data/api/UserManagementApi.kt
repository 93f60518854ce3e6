/*
 * Declares the account service's HTTP endpoints for Retrofit; each path is relative to the base
 * URL of the Retrofit instance that builds it. Every call returns a Single of a Retrofit Response,
 * so a non-2xx status still arrives as a success value whose isSuccessful is false, and only
 * transport or body-conversion failures reach onError. The password grant, the refresh grant and
 * the Google and Facebook endpoints all yield the same TokenResponse type.
 */
package cc.evderen.usermanagement.data.api

import io.reactivex.Single
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.Part
import retrofit2.http.Body
import okhttp3.MultipartBody
import retrofit2.http.FormUrlEncoded
import retrofit2.Response
import okhttp3.RequestBody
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

    /**
     * Retrofit omits a header whose value is null, so a null auth sends the request without
     * Authorization.
     */
    @GET("core/api/device")
    fun verifyDeviceWithUserCode(
        @Header("Authorization") auth: String?,
        @Query("userCode") userCode:String
    ): Single<Response<DeviceLoginResponse>>

    /**
     * The Google and Facebook variants differ only in path; token, clientId and scope travel in
     * the URL query string.
     */
    @GET("core/connect/google")
    fun getIdentityTokensUsingGoogle(
        @Query("token") token: String,
        @Query("clientId") clientId: String,
        @Query("scope") scope: String,
        ): Single<Response<TokenResponse>>
    @GET("core/connect/facebook")
    fun getIdentityTokensUsingFacebook(
        @Query("token") token: String,
        @Query("clientId") clientId: String,
        @Query("scope") scope: String,
    ): Single<Response<TokenResponse>>

    /**
     * The picture part carries no name in its annotation, so it must be a MultipartBody.Part
     * holding its own name and filename; Retrofit skips it when null, allowing registration
     * without a picture.
     */
    @POST("core/api/registration")
    @Multipart
    fun register(
        @Part picture: MultipartBody.Part?,
        @Part("username") username: RequestBody,
        @Part("email") email: RequestBody,
        @Part("password") password: RequestBody,
        @Part("confirmpassword") confirmpassword: RequestBody,
    ): Single<Response<RegistererUserResponse>>

    /**
     * This call and refreshIdentityTokens post to the same path; the server tells them apart by
     * the form fields and the grant_type value the caller passes.
     */
    @POST("core/connect/token")
    @FormUrlEncoded
    fun getIdentityTokens(
        @Header("authorization") basicToken: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("scope") scope: String,
        @Field("grant_type") grantType: String,
    ): Single<Response<TokenResponse>>

    @POST("core/connect/token")
    @FormUrlEncoded
    fun refreshIdentityTokens(
        @Header("authorization") basicToken: String,
        @Field("refresh_token") refreshToken: String,
        @Field("scope") scope: String,
        @Field("grant_type") grantType: String,
    ): Single<Response<TokenResponse>>

    /**
     * The body object is serialized by whichever converter the Retrofit instance is configured
     * with.
     */
    @POST("core/api/password/mobile-forgot-password")
    fun forgotPassword(
        @Body body: ForgotPasswordBody,
    ): Single<Response<ForgotPasswordResponse>>

    @POST("core/api/password/mobile-reset")
    fun resetPassword(
        @Body body: ResetPasswordBody,
    ): Single<Response<ResetPasswordResponse>>

    @POST("core/api/password")
    fun changePassword(
        @Header("Authorization") auth: String?,
        @Body body: ChangePasswordBody,
    ): Single<Response<ChangePasswordResponse>>

    /**
     * In form-encoded requests Retrofit skips null fields, so any field passed as null is left out
     * of the request. Gender is an Int here, so the Gender enum must be converted by the caller.
     */
    @POST("core/api/account")
    @FormUrlEncoded
    fun updateAccount(
        @Header("Authorization") auth: String?,
        @Field("phoneNumber") phoneNumber: String?,
        @Field("gender") gender: Int?,
        @Field("dateOfBirth") dateOfBirth: String?,
        @Field("firstName") firstName: String?,
        @Field("lastName") lastName: String?,
        @Field("country") country: String?,
        @Field("city") city: String?,
    ): Single<Response<UpdateAccountResponse>>

    /**
     * Unlike register, the picture part is required here and the request uses PUT.
     */
    @PUT("core/api/account/picture")
    @Multipart
    fun setUserPicture(
        @Header("Authorization") auth: String?,
        @Part picture: MultipartBody.Part,
    ): Single<Response<UpdatePictureResponse>>

    @GET("core/connect/userinfo")
    fun getUserInfo(
        @Header("Authorization") auth: String?,
    ): Single<Response<UserInfoResponse>>
}
