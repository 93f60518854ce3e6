package cc.evderen.downloader

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cc.evderen.cinemana.R
import cc.evderen.usermanagement.UserManagement
import cc.evderen.usermanagement.callbacks.LoginCallback
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/** What the login screen offers; its buttons lead here. */
interface LoginNavigator : MessageSink {
    fun onForgotPasswordClicked()
    fun onFacebookLoginClicked()
    fun onGoogleLoginClicked()
    fun onJoinClicked()
    fun onLoggedIn()
}

/**
 * Login form (username, password, loading) and the password login through UserManagement; Google and
 * Facebook results arrive through the same login callback.
 */
class LoginViewModel(@JvmField val userManagement: UserManagement) : ViewModelStore<LoginNavigator>(), LoginCallback {
    @JvmField val username = MutableLiveData<String>()
    @JvmField val password = MutableLiveData<String>()
    @JvmField val loading = MutableLiveData(false)
    /** Signalled once a login has succeeded (LoginSuccessCoroutine); the login screen then closes. */
    @JvmField val successSignal = Channel<Unit>(Channel.CONFLATED)

    init {
        userManagement.setLoginCallback(this)
    }

    fun login() {
        val user = username.value?.trim().orEmpty()
        val pass = password.value.orEmpty()
        if (user.isEmpty() || pass.isEmpty()) {
            getNavigator().showMessage(R.string.all_the_fields_are_required_txt)
            return
        }
        loading.value = true
        userManagement.login(user, pass)
    }

    /** Marks the start of a Google or Facebook sign-in, whose result comes to onLoginResult. */
    fun externalLoginStarted() {
        loading.value = true
    }

    override fun onLoginResult(successfully: Boolean) {
        loading.postValue(false)
        if (successfully) viewModelScope.launch { LoginSuccessCoroutine(this@LoginViewModel) } else getNavigator().showMessage(R.string.login_failed_txt)
    }
}
