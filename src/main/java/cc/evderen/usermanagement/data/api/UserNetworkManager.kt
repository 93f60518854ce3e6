/*
 * Runs account operations (registration, the three login routes, device verification, password
 * flows, token refresh, profile picture and account updates, user info lookups) through the
 * repository and reports each outcome to a UserActionsCallbacks instance. Most calls go through
 * the dispose extension, which subscribes on the IO scheduler, delivers results on the Android
 * main thread and keeps the subscription in one shared CompositeDisposable. Login is a chain: the
 * token response is stored, user info is fetched with it, and the account is saved to the device
 * before loginResult(true). setUserActionsCallbacks must be called before any result arrives,
 * because the handlers read that field.
 */
package cc.evderen.usermanagement.data.api

import android.net.Uri
import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Flowable
import com.google.gson.Gson
import okhttp3.Response as OkResponse
import okhttp3.Protocol
import okhttp3.Request
import retrofit2.Response
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import cc.evderen.usermanagement.callbacks.GetUserInfoCallback
import cc.evderen.usermanagement.callbacks.UserActionsCallbacks
import cc.evderen.usermanagement.data.IAccountRepository
import cc.evderen.usermanagement.data.model.Gender
import cc.evderen.usermanagement.data.model.domain.UserInfo
import cc.evderen.usermanagement.data.model.response.ChangePasswordResponse
import cc.evderen.usermanagement.data.model.response.DeviceLoginResponse
import cc.evderen.usermanagement.data.model.response.ForgotPasswordResponse
import cc.evderen.usermanagement.data.model.response.RegistererUserResponse
import cc.evderen.usermanagement.data.model.response.ResetPasswordResponse
import cc.evderen.usermanagement.data.model.response.TokenResponse
import cc.evderen.usermanagement.data.model.response.UpdateAccountResponse
import cc.evderen.usermanagement.data.model.response.UserInfoResponse
import cc.evderen.usermanagement.utils.AuthUtil
import cc.evderen.usermanagement.utils.addTo
import cc.evderen.usermanagement.utils.toRegisterErrors
import kotlin.reflect.KFunction

class UserNetworkManager(private val accountRepository: IAccountRepository) : IUserNetworkManager {
    /**
     * Set only through setUserActionsCallbacks; reading it earlier throws
     * UninitializedPropertyAccessException, so a result arriving before that call crashes the
     * handler.
     */
    private lateinit var userActionsCallbacks: UserActionsCallbacks
    private val LOG_TAG = "USER_NETWORK_MANGER"
    /**
     * Holds the most recent token body from a login or a successful refresh; it stays null until
     * then, or becomes null again when such a response has no body.
     */
    private var token: TokenResponse? = null
    /**
     * Gathers the subscriptions made by dispose and by the explicit addTo calls, so they can be
     * disposed together.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun register(
        username: String,
        email: String,
        password: String,
        confirmPassword: String,
        image: Uri?
    ) {
        accountRepository.registerNewAccount(username, email, password, confirmPassword, image)
            .dispose(::onResponseRegister, ::onErrorRegister)
    }

    override fun login(username: String, password: String) {
        // Password, Facebook and Google logins all end in onResponseLogin, so each one continues
        // with the same user info fetch and device save.
        accountRepository.login(username, password)
            .dispose(::onResponseLogin, ::onErrorLogin)
    }

    override fun loginUsingFacebook(token: String) {
        accountRepository.loginWithFacebook(token)
            .dispose(::onResponseLogin, ::onErrorLogin)
    }

    override fun loginUsingGoogle(googleAccessToken: String) {
        accountRepository.loginWithGoogle(googleAccessToken)
            .dispose(::onResponseLogin, ::onErrorLogin)
    }

    override fun verifyDevice(token: String, userCode: String) {
        accountRepository.verifyDevice(token, userCode)
            .dispose(::onDeviceVerified, ::onErrorDeviceVerified)
    }

    override fun forgotPassword(userEmail: String) {
        accountRepository.forgotPassword(userEmail)
            .dispose(::onResponseForgotPassword, ::onErrorForgotPassword)
    }

    override fun resetPassword(
        email: String,
        newPassword: String,
        confirmNewPassword: String,
        code: String
    ) {
        accountRepository.resetPassword(email, newPassword, confirmNewPassword, code)
            .dispose(::onResponseResetPassword, ::onErrorResetPassword)
    }

    override fun setUserActionsCallbacks(userActionsCallbacks: UserActionsCallbacks) {
        this.userActionsCallbacks = userActionsCallbacks
    }

    override fun getToken(): TokenResponse? {
        return token
    }

    override fun getNewToken(refreshToken: String) {
        accountRepository.refresh(refreshToken)
            .dispose(::onResponseRefresh, ::onErrorRefresh)
    }

    override fun getNewTokenNow(refreshToken: String) {
        // Unlike getNewToken, this subscribes without switching schedulers, so the request and its
        // handlers run on whatever thread the repository's Single uses. The subscription is also
        // not added to compositeDisposable.
        accountRepository.refresh(refreshToken).subscribe({ onResponseRefresh(it) }, { onErrorRefresh(it) })
    }

    override fun updateProfilePicture(imageUri: Uri, token: String) {
        // Two steps: upload the picture, then fetch fresh user info with the same token so the
        // callback can receive the new picture URLs.
        accountRepository.updateProfilePicture(bearerToken = token, imageUri = imageUri)
            .toFlowable()
            .concatMap {
                // Only an upload whose body reports success == true leads to the user info
                // request; any other upload result emits null, which the subscriber reports as a
                // failure.
                if (it.body()?.success == true) {
                    accountRepository.getUserInfo(token)
                        .toFlowable()
                        // a failed user info request is reported as an empty successful response
                        .onErrorReturn {
                            Response.success(null, OkResponse.Builder().code(200).message("OK").protocol(Protocol.HTTP_1_1).request(Request.Builder().url("http://localhost/").build()).build())
                        }
                } else {
                    Flowable.just<Response<UserInfoResponse>?>(null)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A non-null item means the upload succeeded. If the user info request failed, the
                // substituted response has a null body, so the callback gets success true with
                // null picture URLs.
                if (it != null)
                    onResponseProfilePicture(true, it.body())
                else
                    onResponseProfilePicture(false, null)
            }, {
                onErrorProfilePicture(it)
            }).addTo(compositeDisposable)
    }

    override fun updateAccountInfo(
        token: String,
        phoneNumber: String?,
        gender: Gender?,
        dateOfBirth: String?,
        firstName: String?,
        lastName: String?,
        country: String?,
        city: String?
    ) {
        accountRepository.updateAccountInfo(
            token,
            phoneNumber,
            gender,
            dateOfBirth,
            firstName,
            lastName,
            country,
            city
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The UserInfo passed on is built from the first and last names sent in, not from
                // the response, so on success the callback sees exactly the values the caller
                // submitted.
                onResponseUpdateAccountInfo(it, UserInfo(firstName, lastName))
            }, {
                onErrorUpdateAccountInfo(it)
            }).addTo(compositeDisposable)
    }

    override fun changePassword(
        token: String,
        oldPassword: String,
        newPassword: String,
        confirmPassword: String
    ) {
        accountRepository.changePassword(token, oldPassword, newPassword, confirmPassword)
            .dispose(::onResponseChangePassword, ::onErrorChangePassword)
    }

    fun setToken(token: TokenResponse?) {
        this.token = token
    }

    override fun getUserInfo(getUserInfoCallback: GetUserInfoCallback, token: String) {
        accountRepository.getUserInfo(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onResponseGetUserInfo(it, getUserInfoCallback)
            }, {
                onErrorGetUserInfo(it, getUserInfoCallback)
            }).addTo(compositeDisposable)
    }

    fun disposeOnExit(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * Converts the bound handler references into RxJava lambdas. The unchecked casts only hold
     * when onSuccess takes one parameter of the emitted type and onError takes one Throwable; a
     * reference with another arity fails the cast.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> Single<T>.dispose(onSuccess: KFunction<Unit>, onError: KFunction<Unit>? = null) {
        val single = subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // With no onError, an error on the Single goes to RxJava's global error handler instead of
        // to a handler in this class.
        val disposable = if (onError != null) {
            single.subscribe(onSuccess as (T) -> Unit, onError as (Throwable) -> Unit)
        } else {
            single.subscribe(onSuccess as (T) -> Unit)
        }
        disposeOnExit(disposable)
    }

    fun onResponseRegister(response: Response<RegistererUserResponse>) {
        // Success requires a body whose success flag is true; a missing body counts as failure.
        if (response.body()?.success == true) {
            userActionsCallbacks.registerResult(true, null)
        } else {
            val gson = Gson()
            // On failure the error body JSON is parsed as a RegistererUserResponse. Gson returns
            // null for a null string, so an empty error body reaches the callback as null errors.
            val registerErrors =
                gson.fromJson(response.errorBody()?.string(), RegistererUserResponse::class.java)
            userActionsCallbacks.registerResult(false, registerErrors?.toRegisterErrors())
        }
    }

    fun onErrorRegister(t: Throwable) {
        log(t, "error(register)")
        userActionsCallbacks.registerResult(false, null)
    }

    /**
     * The HTTP status is not checked here. Whatever body came back, null included, becomes the
     * stored token, and the login outcome is decided by the user info fetch that follows.
     */
    fun onResponseLogin(response: Response<TokenResponse>) {
        Log.i(LOG_TAG, "response(get token): ${response.body()}")
        setToken(response.body())
        fetchUserInfoByToken(getToken())
    }

    fun onResponseChangePassword(response: Response<ChangePasswordResponse>) {
        Log.i(LOG_TAG, "response(change password): ${response.body()}")
        if (response.body()?.success == true)
            userActionsCallbacks.changePasswordResult(true)
        else
            userActionsCallbacks.changePasswordResult(false)
    }

    fun onErrorChangePassword(t: Throwable) {
        log(t, "error(change password)")
        userActionsCallbacks.changePasswordResult(false)
    }

    fun onResponseResetPassword(response: Response<ResetPasswordResponse>) {
        Log.i(LOG_TAG, "response(reset password): ${response.body()}")
        if (response.body()?.success == true)
            userActionsCallbacks.resetPasswordResult(true)
        else
            userActionsCallbacks.resetPasswordResult(false)
    }

    fun onErrorResetPassword(t: Throwable) {
        log(t, "error(reset password)")
        userActionsCallbacks.resetPasswordResult(false)
    }

    fun onResponseForgotPassword(response: Response<ForgotPasswordResponse>) {
        Log.i(LOG_TAG, "response(forgot password): ${response.body()}")
        if (response.body()?.success == true)
            userActionsCallbacks.forgotPasswordResult(true)
        else
            userActionsCallbacks.forgotPasswordResult(false)
    }

    fun onErrorLogin(t: Throwable) {
        log(t, "error(get token)")
        userActionsCallbacks.loginResult(false)
    }

    /**
     * Used only by fetchUserInfoByToken, which belongs to the login chain, so a failed user info
     * fetch is reported as a failed login.
     */
    fun onErrorUserInfo(t: Throwable) {
        log(t, "error(get user info by authorization token)}")
        userActionsCallbacks.loginResult(false)
    }

    fun onErrorForgotPassword(t: Throwable) {
        log(t, "error(forgot password)")
        userActionsCallbacks.forgotPasswordResult(false)
    }

    fun onResponseUserInfo(response: Response<UserInfoResponse>) {
        Log.i(LOG_TAG, "response(user info): ${response.body()}")
        val userInfo = response.body()
        // A user info response without a body ends the login as failed, even though a token was
        // already stored.
        if (userInfo == null) {
            userActionsCallbacks.loginResult(false)
        } else {
            // The account is saved first, and loginResult(true) is sent only after the save
            // completes. A save error turns the login into a failure.
            userActionsCallbacks.saveAccountToDevice(userInfo)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    Log.i(LOG_TAG, "response(user info): success")
                    userActionsCallbacks.loginResult(true)
                }, {
                    log(it, "error(save account to device)")
                    userActionsCallbacks.loginResult(false)
                })
        }
    }

    fun fetchUserInfoByToken(token: TokenResponse?) {
        accountRepository.getUserInfo(AuthUtil.getBearerAuth(token?.accessToken))
            .dispose(::onResponseUserInfo, ::onErrorUserInfo)
    }

    fun onResponseRefresh(response: Response<TokenResponse>) {
        Log.i(LOG_TAG, "response(refresh token): ${response.body()}")
        // Any status of 400 or above, for example 401, calls goZombie and leaves the stored token
        // unchanged. A status such as 200 replaces the token with the body, which may be null, and
        // passes it to updateToken.
        if(response.raw().code >= 400) {
            userActionsCallbacks.goZombie()
        } else {
            setToken(response.body())
            userActionsCallbacks.updateToken(getToken())
        }
    }

    /**
     * A refresh that throws is only logged; no callback is notified.
     */
    fun onErrorRefresh(t: Throwable) {
        log(t, "error(refresh token)")
    }

    fun onResponseProfilePicture(success: Boolean, response: UserInfoResponse?) {
        Log.i(LOG_TAG, "response(profile picture): $response")
        // The picture URLs are null whenever the response is null, as in the upload-failure path.
        userActionsCallbacks.updateProfilePictureResult(
            success,
            response?.pictureSmall,
            response?.pictureLarge
        )
    }

    fun onErrorProfilePicture(t: Throwable) {
        Log.e(LOG_TAG, "error(profile picture) : ${t.message}")
        userActionsCallbacks.updateProfilePictureResult(false, null, null)
    }

    /**
     * info is the UserInfo built in updateAccountInfo, so it is forwarded only when the body
     * reports success == true.
     */
    fun onResponseUpdateAccountInfo(response: Response<UpdateAccountResponse>, info: UserInfo) {
        Log.i(LOG_TAG, "response(update account info): ${response.body()}")
        if (response.body()?.success == true)
            userActionsCallbacks.updateAccountInfoResult(true, info)
        else
            userActionsCallbacks.updateAccountInfoResult(false, null)
    }

    fun onErrorUpdateAccountInfo(t: Throwable) {
        log(t, "error(update account info)")
        userActionsCallbacks.updateAccountInfoResult(false, null)
    }

    fun onResponseGetUserInfo(
        response: Response<UserInfoResponse>,
        getUserInfoCallback: GetUserInfoCallback
    ) {
        val userInfo = response.body()

        // A missing body is reported to the per-call callback as a failure, not to
        // userActionsCallbacks.
        if (userInfo == null) {
            getUserInfoCallback.onUserInfoFail()
        } else {
            userInfo?.let { getUserInfoCallback.onUserInfoSuccess(it) }
        }
    }

    fun onErrorGetUserInfo(
        t: Throwable,
        getUserInfoCallback: GetUserInfoCallback
    ) {
        log(t, "onErrorGetUserInfo")
        getUserInfoCallback.onUserInfoFail()
    }

    fun onDeviceVerified(response: Response<DeviceLoginResponse>) {
        // A missing body or a null success flag both count as false.
        val success = response.body()?.success ?: false
        userActionsCallbacks.verifyDevice(success)
    }

    private fun onErrorDeviceVerified(t: Throwable) {
        log(t, "error(verify device)")
        userActionsCallbacks.verifyDevice(false)
    }

    /**
     * Logs at error level with the throwable attached, so the stack trace appears under LOG_TAG.
     */
    fun log(t: Throwable, message: String) {
        Log.e(LOG_TAG, message, t)
    }
}
