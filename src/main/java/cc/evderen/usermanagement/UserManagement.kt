package cc.evderen.usermanagement

import android.app.Activity
import android.net.Uri
import android.util.Log
import io.reactivex.functions.Action
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableMergeArray
import io.reactivex.CompletableSource
import io.reactivex.schedulers.Schedulers
import com.google.android.gms.tasks.Task
import cc.evderen.usermanagement.callbacks.ChangePasswordCallback
import cc.evderen.usermanagement.callbacks.ForgotPasswordCallback
import cc.evderen.usermanagement.callbacks.GetUserInfoCallback
import cc.evderen.usermanagement.callbacks.LoginCallback
import cc.evderen.usermanagement.callbacks.RegisterCallback
import cc.evderen.usermanagement.callbacks.ResetPasswordCallback
import cc.evderen.usermanagement.callbacks.UpdateAccountInfoCallback
import cc.evderen.usermanagement.callbacks.UpdateProfilePictureCallback
import cc.evderen.usermanagement.callbacks.UserActionsCallbacks
import cc.evderen.usermanagement.callbacks.VerifyDeviceCallback
import cc.evderen.usermanagement.data.api.IUserNetworkManager
import cc.evderen.usermanagement.data.model.Gender
import cc.evderen.usermanagement.data.model.UserManagementConfiguration
import cc.evderen.usermanagement.data.model.UserScheme
import cc.evderen.usermanagement.data.model.domain.RegistrationErrors
import cc.evderen.usermanagement.data.model.domain.UserInfo
import cc.evderen.usermanagement.data.model.response.TokenResponse
import cc.evderen.usermanagement.data.model.response.UserInfoResponse
import cc.evderen.usermanagement.utils.AuthUtil
import cc.evderen.usermanagement.utils.LoginState
import cc.evderen.usermanagement.utils.account.EvderenAccountManager
import cc.evderen.usermanagement.utils.externalLogin.GoogleLogin
import cc.evderen.usermanagement.utils.externalLogin.GoogleLoginCallback
import com.facebook.AccessToken
import com.facebook.AccessTokenTracker
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/**
 * @param configuration The configurations for the usermanagement instance
 * @property userNetworkManager Helper for the net work actions such as apis and http requests
 * @property scheme Interface for getting and saving user data to the device
 */

class UserManagement(
	private val configuration: UserManagementConfiguration,
	private val userNetworkManager: IUserNetworkManager,
	private val scheme: EvderenAccountManager
) : GoogleLoginCallback, FacebookCallback<LoginResult>, UserActionsCallbacks {

	companion object

	private lateinit var facebookCallbackManager: CallbackManager
	
	private val accessTokenTracker: AccessTokenTracker by lazy { createFacebookAccessTokenTracker() }
	
	/**
	 * Each of these holds only the callback from the most recent request of its kind. A newer call
	 * replaces it, so only the newest caller receives the result.
	 */
	private var loginCallback: LoginCallback? = null
	private var registerCallback: RegisterCallback? = null
	private var updateProfilePictureCallback: UpdateProfilePictureCallback? = null
	private var updateAccountInfoCallback: UpdateAccountInfoCallback? = null
	private var forgotPasswordCallback: ForgotPasswordCallback? = null
	private var resetPasswordCallback: ResetPasswordCallback? = null
	private var changePasswordCallback: ChangePasswordCallback? = null
	private var verifyDeviceCallback: VerifyDeviceCallback? = null
	
	private val baseProfilePictureLink = "${configuration.baseUrl}core/cabinet/picture?userId="

	/**
	 * The account manager is handed this instance as its results target only after the startup
	 * migration and token refresh requests have been issued.
	 */
	init {
		checkMigrations()
		refreshTokenIfExpired()
		userNetworkManager.setUserActionsCallbacks(this)
	}

	/*
	* Actions
	* */

	/**
	 * Set user account pictures from old account implementation
	 * */
	private fun checkMigrations() {
		// This runs only when a token is stored but no large picture is, so once a non-empty large
		// picture is saved it never runs again; an empty picture from the server makes it run on
		// every start.
		if (scheme.containsAccessToken() && scheme.pictureLarge.isEmpty()) {
			getNewToken()
			getUserInfo(object : GetUserInfoCallback {
				override fun onUserInfoSuccess(userInfo: UserInfoResponse) {
					CompletableMergeArray(
						arrayOf<CompletableSource>(
							scheme.saveRxPictureLarge(userInfo.pictureLarge),
							scheme.saveRxPictureSmall(userInfo.pictureSmall),
							scheme.saveRxFirstName(userInfo.firstName),
							scheme.saveRxLastName(userInfo.lastName),
							scheme.saveRxUserName(userInfo.name)
						)
					)
						.doOnError { Log.e("USER_MANAGEMENT", "checkMigrations-OnUserInfoSuccess", it) }
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe({ }, { })
				}

				override fun onUserInfoFail() {
					
				}
			})
		}
	}

	/**
	 * Request a new token when the saved refresh time (in seconds) has passed
	 */
	private fun refreshTokenIfExpired() {
		if (scheme.hasAccount()) {
			// The refresh time is stored as a string of seconds. A missing, unreadable or
			// unparsable value becomes 0, which is always in the past, so a new token is
			// requested.
			val refreshTime = safeScheme?.refreshTime?.toLongOrNull() ?: 0L
			// Milliseconds are divided by 1000 to compare in seconds. For example, a stored "1000"
			// with a current time of 1500 seconds triggers a refresh.
			if (refreshTime <= System.currentTimeMillis() / 1000) {
				getNewToken()
			}
		}
	}

	// google signin
	/**
	 * create the google signin
	 */
	fun getGoogleSignInIntent(activity: Activity) =
		GoogleLogin.getSigninIntent(activity, configuration.clientInformation.googleClientId)

	/**
	 * get the google signin result
	 */
	fun handleGoogleSignInResult(task: Task<GoogleSignInAccount>) {
		// retrieve the token and refresh token
		GoogleLogin.run {
			// The callbacks are set before the result is handled so that success or failure comes
			// back to this instance.
			setGoogleLoginCallbacks(this@UserManagement)
			handleGoogleSigninResult(task, configuration.clientInformation)
		}
	}

	override fun onGoogleLoginSuccess(googleAccessToken: String) {
		userNetworkManager.loginUsingGoogle(googleAccessToken)
	}

	/**
	 * A failed Google sign-in is reported as a failed login to the current login callback, if one
	 * is set.
	 */
	override fun onGoogleLoginFail() {
		loginCallback?.onLoginResult(false)
	}


	// facebook login
	/**
	 * get the permissions that are required from the login with facebook
	 */
	val readPermissions
		get() = listOf("email", "user_birthday", "public_profile")

	/**
	 * The tracker is created lazily, on the first call to setupFacebookLogin.
	 */
	private fun createFacebookAccessTokenTracker() =
		object : AccessTokenTracker() {
			override fun onCurrentAccessTokenChanged(
				oldAccessToken: AccessToken?,
				currentAccessToken: AccessToken?
			) {
				// Only a new non-null token is sent to the server. A change to null, such as a
				// Facebook logout, is ignored.
				if (currentAccessToken != null) {
					// authenticate with the server
					currentAccessToken.token?.also {
						userNetworkManager.loginUsingFacebook(it)
					}
				}
			}
		}

	/**
	 * Start facebook login task
	 */
	fun setupFacebookLogin(): CallbackManager {
		// This must be called before facebookCallbackManager is read, because it is a lateinit
		// property. Each call replaces the manager and registers this instance again.
		facebookCallbackManager = CallbackManager.Factory.create()
		accessTokenTracker.startTracking()
		LoginManager.getInstance().run {
			registerCallback(facebookCallbackManager, this@UserManagement)
		}
		return facebookCallbackManager
	}

	/**
	 * The server login happens from the access token tracker, not from here.
	 */
	override fun onSuccess(result: LoginResult) {
		// not used because nothing happens until the user accept the permissions
		// anyway the user will be logged in when it accepted the permissions
	}

	/**
	 * Cancelling does not notify the login callback.
	 */
	override fun onCancel() {

	}

	override fun onError(error: FacebookException) {
		loginCallback?.onLoginResult(false)
	}

	fun loginUsingFacebook(activity: Activity) {
		LoginManager.getInstance().logInWithReadPermissions(activity, readPermissions)
	}

	/**
	 * Starts registering the account
	 *
	 * @param username new username of the user
	 * @param email new email for the user
	 * @param password new password for the user
	 * @param confirmPassword confirm new password for the user
	 * @param imageUri optional profile picture link for the user picked from the gallery
	 * @param registerCallback callback when the user register result
	 */
	fun register(
		username: String,
		email: String,
		password: String,
		confirmPassword: String,
		imageUri: Uri?,
		registerCallback: RegisterCallback,
	) {
		this.registerCallback = registerCallback
		userNetworkManager.register(username, email, password, confirmPassword, imageUri)
	}

	/**
	 * Starts update the profile picture of the user account
	 *
	 * @param imageUri profile picture link for the user picked from the gallery
	 * @param updateProfilePictureCallback callback when the updating profile picture result
	 */
	fun updateProfilePicture(
		imageUri: Uri,
		updateProfilePictureCallback: UpdateProfilePictureCallback
	) {
		this.updateProfilePictureCallback = updateProfilePictureCallback
		userNetworkManager.updateProfilePicture(imageUri, bearerToken)
	}

	/**
	 * Starts update the account information of the user account
	 *
	 * @param firstName optional first name of the user
	 * @param lastName optional last name of the user
	 * @param phoneNumber optional phone number of the user
	 * @param address optional address of the user
	 * @param city optional city of the user
	 * @param country optional country of the user
	 * @param updateAccountInfoCallback callback when the updating with account info result
	 */
	fun updateAccountInfo(
		updateAccountInfoCallback: UpdateAccountInfoCallback,
		firstName: String?,
		gender: Gender?,
		lastName: String?,
		phoneNumber: String?,
		address: String?,
		city: String?,
		country: String?,
	) {
		this.updateAccountInfoCallback = updateAccountInfoCallback
		userNetworkManager.updateAccountInfo(
			bearerToken,
			phoneNumber = phoneNumber,
			gender = gender,
			dateOfBirth = address,
			firstName = firstName,
			lastName = lastName,
			country = country,
			city = city
		)
	}

	/**
	 * Login into the account
	 *
	 * @param username of the user to login with
	 * @param password of the user to login with
	 */
	fun login(username: String, password: String) {
		// send the request
		userNetworkManager.login(username, password)
	}

	fun setLoginCallback(loginCallback: LoginCallback) {
		this.loginCallback = loginCallback
	}

	/**
	 * Start the process of changing the password
	 *
	 * @param oldPassword of the user
	 * @param newPassword of the user
	 * @param confirmPassword with which the new password was entered
	 * @param changePasswordCallback notified if the change succeeds
	 */
	fun changePassword(
		changePasswordCallback: ChangePasswordCallback,
		oldPassword: String,
		newPassword: String,
		confirmPassword: String
	) {
		// save the callback
		this.changePasswordCallback = changePasswordCallback
		// send the data
		userNetworkManager.changePassword(bearerToken, oldPassword, newPassword, confirmPassword)
	}

	/**
	 * Start the process of reset the password
	 */
	fun forgotPassword(forgotPasswordCallback: ForgotPasswordCallback, userEmail: String) {
		// save for later use
		this.forgotPasswordCallback = forgotPasswordCallback
		// send to server
		userNetworkManager.forgotPassword(userEmail)
	}

	/**
	 * Continue the reset password process when the user receives the verification via
	 * the forgot password process
	 */
	fun resetPassword(
		resetPasswordCallback: ResetPasswordCallback,
		email: String,
		newPassword: String,
		confirmNewPassword: String, code: String
	) {
		// save the callback for later use
		this.resetPasswordCallback = resetPasswordCallback
		// send data to server
		userNetworkManager.resetPassword(
			email, newPassword, confirmNewPassword, code
		)
	}

	/**
	 * refresh the token of the user when the token expire
	 */
	fun getNewToken() {
		// retrieve the token if the user logged in only
		if (isLoggedIn) {
			// When the user is not logged in, no refresh request is sent.
			userNetworkManager.getNewToken(refreshToken)
		}
	}

	/**
	 * The refresh the 401 authenticator runs on its own (OkHttp) thread: the new token is stored
	 * before it returns, so the retried call carries it.
	 */
	fun getNewTokenNow() {
		if (isLoggedIn) {
			userNetworkManager.getNewTokenNow(refreshToken)
		}
	}

	/**
	 * Request the user info from the server
	 */
	fun getUserInfo(getUserInfoCallback: GetUserInfoCallback) {
		userNetworkManager.getUserInfo(getUserInfoCallback, bearerToken)
	}

	// functions used by outside library
	val isLoggedIn get() = (safeScheme?.loginStateId)?.let { LoginState.fromId(it) == LoginState.LOGGED_IN } == true

	/**
	 * This is null when the account storage cannot be read, so the reads below that use it fall
	 * back to empty values.
	 */
	private val safeScheme: EvderenAccountManager?
		get() = scheme.safeAccess()

	/**
	 * Returns an empty string unless the login state is LOGGED_IN.
	 */
	fun getUserId() = if (isLoggedIn) safeScheme?.id.orEmpty() else ""

	val userEmail get() = if (isLoggedIn) scheme.email else ""

	/**
	 * This is empty when the user is not logged in, so requests that use it are sent with an empty
	 * token.
	 */
	val bearerToken get() = if (isLoggedIn) AuthUtil.getBearerAuth(scheme.accessToken) else ""

	val refreshToken get() = if (isLoggedIn) scheme.refreshToken else ""

	val firstName get() = safeScheme?.firstName.orEmpty()

	val lastName get() = safeScheme?.lastName.orEmpty()

	/**
	 * Get the user scheme to read user info from the device
	 */
	fun getUserScheme(): UserScheme = scheme

	// getter for the profile pictures to use elsewhere
	// returning the default profile picture when the large is not set otherwise returns the profile picture
	fun getLargePicture() =
		(safeScheme?.pictureLarge.orEmpty()).ifEmpty { getUserProfilePictureLink() }

	// returning the default profile picture when the small is not set otherwise returns the profile picture
	fun getSmallPicture() =
		(safeScheme?.pictureSmall.orEmpty()).ifEmpty { getUserProfilePictureLink() }

	/**
	 * When the user is not logged in, the id part is empty and the link ends at "userId=".
	 */
	fun getUserProfilePictureLink() = baseProfilePictureLink + getUserId()

	/**
	 * Clear the device from user saved account information and finish the logout process
	 */
	fun logout() =
		updateState(LoginState.LOGGED_OUT)
			.andThen(scheme.removeAccount())
			.toSingle { true }
			.onErrorReturn { false }
			.subscribeOn(Schedulers.io())

	inner class DeviceFlow {
		/**
		 * Verify the device where the user runs this app with the given user code
		 */
		fun verifyDeviceWithUserCode(verifyDeviceCallback: VerifyDeviceCallback, userCode: String) {
			// save the callback to invoke when we get the response
			this@UserManagement.verifyDeviceCallback = verifyDeviceCallback
			// send the tha data
			userNetworkManager.verifyDevice(bearerToken, userCode)

		}
	}

	/**
	 * Update the state of the user login state
	 */
	fun updateState(newState: LoginState) =
		scheme.saveRxLoginStateId(newState.id)
			.doOnError { Log.e("USER_MANAGEMENT", "updateState", it) }

	/**
	 * A missing state or a read error both map to LOGGED_OUT. After an error the stream completes,
	 * and repeated equal states are emitted once.
	 */
	fun observeLoginState() =
		scheme.observeRxLoginStateId()
			.map { LoginState.fromId(it) }
			.defaultIfEmpty(LoginState.LOGGED_OUT)
			.onErrorReturn { LoginState.LOGGED_OUT }
			.distinctUntilChanged()
			.subscribeOn(Schedulers.io())












	// callback usages
	override fun saveAccountToDevice(user: UserInfoResponse): Completable? {
		// If the network manager holds no token, nothing is saved and null is returned.
		val response = userNetworkManager.getToken() ?: return null
		// The account is created first, then the fields are saved in parallel, and LOGGED_IN is
		// written last. Observers therefore see the logged-in state only after the data is stored.
		// On failure, retry(10) reruns the whole chain, including saveAccount, up to ten more
		// times.
		return scheme.saveAccount(user.name)
			.andThen(
				CompletableMergeArray(
					arrayOf<CompletableSource>(
						scheme.saveRxId(user.sub),
						scheme.saveRxUserName(user.name),
						scheme.saveRxFirstName(user.firstName),
						scheme.saveRxLastName(user.lastName),
						scheme.saveRxEmail(user.email),
						scheme.saveRxPictureSmall(user.pictureSmall),
						scheme.saveRxPictureLarge(user.pictureLarge),
						scheme.saveRxTokenType(response.token_type),
						scheme.saveRxAccessToken(response.accessToken),
						scheme.saveRxRefreshTime(AuthUtil.getTokenExpireDate(response.expireIn).toString()),
						scheme.saveRxRefreshToken(response.refresh_token),
					)
				)
			)
			.andThen(
				// update the state of login to indicate the user had logged in fully
				scheme.saveRxLoginStateId(LoginState.LOGGED_IN.id)
			)
			.retry(10)
			.subscribeOn(Schedulers.io())
			.doOnError { Log.e("USER_MANAGEMENT", "saveAccountToDevice", it) }
	}

	/**
	 * This is fire-and-forget. Errors are only logged by updateState.
	 */
	override fun goZombie() {
		updateState(LoginState.ZOMBIE)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ }, { })
	}

	/**
	 * A null response leaves the stored tokens unchanged. These savers are not Rx, unlike the ones
	 * in saveAccountToDevice.
	 */
	override fun updateToken(response: TokenResponse?) {
		response?.also {
			scheme.saveTokenType(it.token_type)
			scheme.saveAccessToken(it.accessToken)
			scheme.saveRefreshTime(AuthUtil.getTokenExpireDate(it.expireIn).toString())
			scheme.saveRefreshToken(it.refresh_token)
		}
	}

	/**
	 * On success, the callback fires only after LOGGED_IN has been stored, and it runs on the main
	 * thread.
	 */
	override fun loginResult(success: Boolean) {
		if (success) {
			updateState(LoginState.LOGGED_IN)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(Action { this.loginCallback?.onLoginResult(success) }) { it: Throwable? -> }
		} else {
			// A failure is reported right away, and the stored state is left as it is.
			this.loginCallback?.onLoginResult(success)
		}
	}

	override fun registerResult(success: Boolean, errors: RegistrationErrors?) {
		registerCallback?.onRegisterResult(success, errors)
	}

	override fun forgotPasswordResult(success: Boolean) {
		forgotPasswordCallback?.onForgotPasswordRequestResult(success)
	}

	override fun resetPasswordResult(success: Boolean) {
		resetPasswordCallback?.onResetPasswordRequestResult(success)
	}

	override fun changePasswordResult(success: Boolean) {
		changePasswordCallback?.onChangePasswordRequestResult(success)
	}

	override fun updateProfilePictureResult(
		success: Boolean,
		pictureSmall: String?,
		pictureLarge: String?
	) {
		// A null picture keeps the stored value. Both saves run before the callback is notified.
		pictureSmall?.also {
			scheme.savePictureSmall(it)
		}
		pictureLarge?.also {
			scheme.savePictureLarge(it)
		}
		updateProfilePictureCallback?.onUpdateProfilePictureResult(success)
	}

	override fun updateAccountInfoResult(success: Boolean, userInfo: UserInfo?) {
		// The callback is notified before the names are stored locally.
		updateAccountInfoCallback?.onUpdateAccountInfoResult(success)
		if (success && userInfo != null) {
			val actions = mutableListOf<CompletableSource>()
			userInfo.firstName?.also {
				// Blank names are not saved, so the previous stored value remains.
				if (!it.isNullOrBlank())
				scheme.saveFirstName(it)
			}
			userInfo.lastName?.also {
				if (!it.isNullOrBlank())
					scheme.saveLastName(it)
			}
			Completable.mergeArray(
				*actions.toTypedArray()
			).subscribe(Action {  })
		}
	}

	override fun verifyDevice(success: Boolean) {
		verifyDeviceCallback?.onVerifyResult(success)
	}
}
