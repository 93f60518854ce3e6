/*
 * Builds the login screen on BaseActivity, with itself as the navigator that the layout and view
 * model call back into. The login button is recomputed whenever either field changes or the view
 * model's loading flag changes. Provider sign-ins first mark the view model as busy through
 * externalLoginStarted. Their results return through onActivityResult, which routes them by
 * request code. One value on the view model's success signal ends the activity through onLoggedIn.
 */
package cc.evderen.cinemana.ui.login

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import cc.evderen.cinemana.R
import cc.evderen.downloader.ActivityLoginBinding
import cc.evderen.downloader.ActivityLoginBindingBase
import cc.evderen.downloader.BaseActivity
import cc.evderen.downloader.LoginButtonState
import cc.evderen.downloader.LoginNavigator
import cc.evderen.downloader.LoginViewModel
import cc.evderen.usermanagement.UserManagement
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import kotlinx.coroutines.launch

/**
 * Login screen: username and password, Google or Facebook sign-in, and the way to sign-up. Finishes
 * with RESULT_OK once the account is stored.
 */
class LoginActivity : BaseActivity<ActivityLoginBindingBase, LoginNavigator, LoginViewModel>(R.layout.activity_login),
    LoginNavigator {

    override val viewModelClass = LoginViewModel::class.java

    override val navigator: LoginNavigator get() = this

    private var facebookCallbackManager: CallbackManager? = null

    private val userManagement: UserManagement get() = getViewModel().userManagement

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding!!.loginToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The login button is on while both fields are filled and no login runs.
        val fields = binding as ActivityLoginBinding
        val buttonState = LoginButtonState(this)
        // A username of spaces counts as empty, but a password of spaces counts as filled:
        // isNullOrBlank is used for the first field and isNullOrEmpty for the second. For example,
        // "bob" and " " enable the button unless loading is true.
        val updateButton = { buttonState(!fields.usernameInput.text.isNullOrBlank() && !fields.passwordInput.text.isNullOrEmpty() && getViewModel().loading.value != true) }
        fields.usernameInput.doAfterTextChanged { updateButton() }
        fields.passwordInput.doAfterTextChanged { updateButton() }
        // Re-running the check on each loading change turns the button off while a login runs and
        // back on when it ends.
        getViewModel().loading.observe(this) { updateButton() }
        // receive suspends until the view model sends a value, so the activity finishes once per
        // screen. The coroutine lives in lifecycleScope and is cancelled with the activity.
        lifecycleScope.launch { getViewModel().successSignal.receive(); onLoggedIn() }
    }

    fun colorStateList(@ColorRes color: Int): ColorStateList? = ContextCompat.getColorStateList(this, color)

    override fun onForgotPasswordClicked() {
        cc.evderen.downloader.ForgotPasswordDialog().show(supportFragmentManager, "forgot_password")
    }

    override fun onFacebookLoginClicked() {
        // The SDK starts from the manifest's app id and client token (what its own start-up provider would do).
        com.facebook.FacebookSdk.sdkInitialize(applicationContext)
        // The callback manager is kept for onActivityResult's fallback branch. It stays null until
        // the first Facebook click, so results arriving before that are ignored.
        facebookCallbackManager = userManagement.setupFacebookLogin()
        getViewModel().externalLoginStarted()
        userManagement.loginUsingFacebook(this)
    }

    override fun onGoogleLoginClicked() {
        getViewModel().externalLoginStarted()
        startActivityForResult(userManagement.getGoogleSignInIntent(this), GOOGLE_SIGN_IN)
    }

    override fun onJoinClicked() {
        startActivityForResult(Intent(this, SignUpActivity::class.java), SIGN_UP)
    }

    override fun onLoggedIn() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onDismissed() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A provider's screen left without an account ends its sign-in: the password login is open again.
        if (requestCode != SIGN_UP && resultCode != RESULT_OK) getViewModel().loading.value = false
        when (requestCode) {
            GOOGLE_SIGN_IN -> userManagement.handleGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data))
            // Only RESULT_FIRST_USER from the sign-up screen shows the success message; any other
            // sign-up result just returns here.
            SIGN_UP -> if (resultCode == RESULT_FIRST_USER) showMessage(R.string.sign_up_success_txt)
            else -> facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * The codes must differ from each other and from the Facebook SDK's codes, since any other
         * request code is forwarded to the Facebook callback manager.
         */
        const val GOOGLE_SIGN_IN = 9001
        const val SIGN_UP = 9002
    }
}
