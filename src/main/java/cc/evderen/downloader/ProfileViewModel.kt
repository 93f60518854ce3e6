/*
 * Holds the profile screen state: login status, user id, names and a progress indicator.
 * Everything is driven by reload, which runs at construction, on each login state change and on
 * each error. After a one-second wait it either feeds the user's name streams into the live fields
 * or just hides progress. Device details are sent separately through loadDeviceInfo, Rx
 * subscriptions go into the shared disposables container, and the weak context is cleared in
 * onCleared.
 */
package cc.evderen.downloader

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cc.evderen.usermanagement.UserManagement
import cc.evderen.usermanagement.callbacks.ChangePasswordCallback
import cc.evderen.usermanagement.callbacks.GetUserInfoCallback
import cc.evderen.usermanagement.callbacks.UpdateAccountInfoCallback
import cc.evderen.usermanagement.callbacks.UpdateProfilePictureCallback
import cc.evderen.usermanagement.data.model.response.UserInfoResponse
import cc.evderen.usermanagement.utils.LoginState
import androidx.databinding.ObservableBoolean
import com.onesignal.OneSignal
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ProfileViewModel(
    var userManagement: UserManagement,
    val prefsManager: AppPreferences,
    val userInfoUseCases: ApiServicesHolder,
    val weakContext: WeakReference<Context>,
    val settings: AppSettings,
    applicationScope: ApplicationScope,
    loginStateObserver: LoginStateObserver
) : ViewModelBase<ProfileViewState>(loginStateObserver) {

    /**
     * Seeded from the login state at construction and updated on each reload.
     */
    val progress = ObservableBoolean(false)
    var loggedInState = VideoSeasonsState(userManagement.isLoggedIn)
    var userId = LiveField<String>(userManagement.getUserId())
    var userName = LiveField<String>("Guest")
    var firstName = LiveField<String>("")
    private var userInfoDisposable: Disposable? = null

    init {
        Progress.hide(progress)
        reload()
    }

    var lastName = LiveField<String>("")
    var gender = MutableLiveData("")
    var city = MutableLiveData("")
    var mobileNumber = MutableLiveData("")
    var country = MutableLiveData("")
    var dateOfBirth = MutableLiveData("")
    var largePicture = MutableLiveData(if (userManagement.isLoggedIn) userManagement.getLargePicture() else "")
    val appVersion = MutableLiveData(weakContext.get()?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName })

    val changePasswordListener = object : ChangePasswordCallback {
        override fun onChangePasswordRequestResult(success: Boolean) {
            // The loading state ends before the view is told the result.
            loadingState.postDone()
            if (success)
                view.onPasswordResetSuccess()
            else view.onChangePasswordFailure()
        }
    }
    val accountInfoListener = object : UpdateAccountInfoCallback {
        override fun onUpdateAccountInfoResult(success: Boolean) {
            if (success) {
                // On success the profile is fetched again. userInfoListener then ends the loading
                // state.
                userManagement.getUserInfo(userInfoListener)
                view.onEditProfileSuccess()
            } else {
                view.onEditProfileFailure()
                loadingState.postDone()
            }
        }
    }

    val userInfoListener = object : GetUserInfoCallback {
        override fun onUserInfoSuccess(userInfo: UserInfoResponse) {
            gender.setValue(userInfo.gender)
            city.setValue(userInfo.city)
            mobileNumber.setValue(userInfo.mobileNumber)
            country.setValue(userInfo.country)
            dateOfBirth.setValue(userInfo.dateOfBirth)
            firstName.setValue(userInfo.firstName)
            lastName.setValue(userInfo.lastName)
            largePicture.setValue(userManagement.getLargePicture())
            loadingState.postDone()
        }

        // On failure only the loading state ends. All fields keep their previous values.
        override fun onUserInfoFail() {
            loadingState.postDone()
        }
    }
    val profilePictureListener = object : UpdateProfilePictureCallback {
        override fun onUpdateProfilePictureResult(success: Boolean) {
            // Both loading flags are cleared before the result is handled.
            isLoading.loading = false
            loadingState.postDone()
            if (!success) {
                view.onProfilePictureUpdateFailure()
            } else {
                // Reads the picture from userManagement again after a successful update.
                largePicture.postValue(userManagement.getLargePicture())
            }
        }
    }

    /**
     * User info is requested at construction. The fields fill in when the callback fires.
     */
    init {
        userManagement.getUserInfo(userInfoListener)
    }

    override fun loadDeviceInfo() {
        // An empty player id is used when OneSignal.q() returns null.
        val playerId = OneSignal.getDeviceState()?.userId ?: ""
        val context = weakContext.get()
        val deviceId =
            Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL

        // A model that already starts with the maker's name is not prefixed again. For example,
        // manufacturer "Acme" with model "Acme X1" gives "ACME X1", while model "Z5" gives "ACME
        // Z5".
        val deviceName = if (model.startsWith(manufacturer))
            model.uppercase(Locale.ENGLISH)
        else "${manufacturer} $model".uppercase(Locale.ENGLISH)

        val disposable =
            SchedulerTransformers.applySchedulers(userInfoUseCases.apiServices.sendDeviceInfo(deviceId, deviceName, playerId))
                .subscribe({}, {})
        CompositeDisposables.addTo(disposable, compositeDisposable)

    }

    override fun onLoginStateChanged(state: LoginState) {
        reload()
    }

    override fun onError(e: Throwable) {
        reload()
    }

    override fun onCleared() {
        weakContext.clear()
        super.onCleared()
    }

    val isLoggedIn: Boolean
        get() = userManagement.isLoggedIn

    fun reload() {
        Progress.show(progress)
        viewModelScope.launch {
            delay(1000)
            val state = loggedInState
            val isLoggedIn = userManagement.isLoggedIn
            state.set(isLoggedIn)
            if (loggedInState.value) {

                val scheme = userManagement.getUserScheme()
                val first = scheme.observeRxFirstName()
                val last = scheme.observeRxLastName()
                val smallPic = scheme.observeRxPictureSmall()
                val largePic = scheme.observeRxPictureLarge()

                val bufferSize = Flowable.bufferSize()
                // A null stream fails at once with a NullPointerException carrying the given
                // message, and a non-positive buffer size is rejected before the combine is built.
                Objects.requireNonNull(first, "source1 is null")
                Objects.requireNonNull(last, "source2 is null")
                Objects.requireNonNull(smallPic, "source3 is null")
                Objects.requireNonNull(largePic, "source4 is null")
                ObjectHelper.verifyPositive(bufferSize, "bufferSize")

                // Emits once all four streams have produced a value, and again whenever any of
                // them changes. The pictures take part in the combine, but the subscriber copies
                // only the username and names.
                userInfoDisposable?.dispose()
                val disposable = Observable.combineLatest(first, last, smallPic, largePic, UserInfoCombiner.INSTANCE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            userName.value = it.username
                            firstName.value = it.firstName
                            lastName.value = it.lastName
                        },
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
                CompositeDisposables.addTo(disposable, compositeDisposable)
                userInfoDisposable = disposable

                userId.postValue(userManagement.getUserId())
                // Progress is hidden before refreshUserInfo, so the extra delay and settings
                // refresh run with no indicator shown.
                Progress.hide(progress)
                refreshUserInfo()
            } else Progress.hide(progress)
        }

    }

    /**
     * Waits another second, starts settings.load in the settings scope without waiting for it, and
     * then calls refresh.
     */
    private suspend fun refreshUserInfo() {
        suspendCoroutineUninterceptedOrReturn { updateUserSettings(it) }
    }

    /**
     * refreshUserInfo as a call that can pause: UpdateUserSettingsContinuation keeps its step
     * (label) and the last step's result, and runs this again when a step resumes.
     */
    fun updateUserSettings(completion: Continuation<Any?>): Any? {
        val resumed = completion is UpdateUserSettingsContinuation && completion.label and Int.MIN_VALUE != 0
        val call = if (resumed) (completion as UpdateUserSettingsContinuation).also { it.label -= Int.MIN_VALUE }
            else UpdateUserSettingsContinuation(this, completion)
        // A step that paused hands back its result here; its failure is thrown.
        if (resumed) (call.result as Result<*>).getOrThrow()
        while (true) {
            when (call.label) {
                0 -> {
                    call.label = 1
                    if (suspend { delay(1000) }.startCoroutineUninterceptedOrReturn(call) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                1 -> {
                    settings.scope.launch { settings.load() }
                    call.label = 2
                    if (suspend { settings.refresh() }.startCoroutineUninterceptedOrReturn(call) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                else -> return Unit
            }
        }
    }

}
