package cc.evderen.downloader

import android.content.Context
import android.net.Uri
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import cc.evderen.cinemana.R
import cc.evderen.usermanagement.UserManagement
import cc.evderen.usermanagement.callbacks.RegisterCallback
import cc.evderen.usermanagement.data.model.domain.RegistrationErrors
import cc.evderen.usermanagement.data.model.domain.RegistrationErrorsTypes
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.textfield.TextInputLayout
import cc.evderen.downloader.Resource.Status as Status2

/** The sign-up screen as its binding names it. */
typealias ActivitySignUpBinding = SignUpLayoutBinding

/** The sign-up screen's buttons (the binding's presenter variable). */
interface SignUpPresenter {
    fun onPhotoClick()
    fun onSignUpClick()
    fun onLoginClick()
}

/** What the sign-up view model asks of its screen; its buttons lead to the matching actions. */
interface SignUpView : MessageSink, SignUpPresenter {
    fun onSignUpSuccess()
    fun closeScreen()
    fun openImagePicker()
    fun submitSignUp()
    fun showEmailError(@StringRes message: Int)
    fun showPasswordError(@StringRes message: Int)
    fun showUsernameError(@StringRes message: Int)
    fun onSignUpFailed()
    fun showAllFieldsRequired()

    override fun onPhotoClick() = openImagePicker()

    override fun onSignUpClick() = submitSignUp()

    override fun onLoginClick() = closeScreen()
}

/**
 * Sign-up form state (username, email, password, picture, request status) and the registration result:
 * success closes the screen, failure marks the fields the server rejected.
 */
class SignUpViewModel(@JvmField val userManagement: UserManagement) : ViewModelStore<SignUpView>() {
    @JvmField val username = MutableLiveData<String>()
    @JvmField val email = MutableLiveData<String>()
    @JvmField val password = MutableLiveData<String>()
    @JvmField val image = MutableLiveData<Uri?>()
    @JvmField val status = VideoInfoHolder<Status2>()

    @JvmField val registerCallback = object : RegisterCallback {
        override fun onRegisterResult(success: Boolean, errors: RegistrationErrors?) {
            status.postValue(if (success) Status2.SUCCESS else Status2.ERROR)
            if (success) {
                getView().onSignUpSuccess()
                return
            }
            errors?.errors?.forEach {
                when (it) {
                    RegistrationErrorsTypes.EMAIL_ERROR -> getView().showEmailError(R.string.incorrect_email_txt)
                    RegistrationErrorsTypes.EMAIL_ALREADY_TAKEN -> getView().showEmailError(R.string.email_taken_txt)
                    RegistrationErrorsTypes.USERNAME_ERROR -> getView().showUsernameError(R.string.short_username_txt)
                    RegistrationErrorsTypes.USERNAME_ALREADY_TAKEN -> getView().showUsernameError(R.string.username_taken_txt)
                    else -> getView().showPasswordError(R.string.short_password_txt)
                }
            }
            getView().onSignUpFailed()
        }
    }

    fun getView(): SignUpView = getNavigator()
}

/** One form field with the patterns its value is checked against. */
class ValidationField(val layout: TextInputLayout) {
    val emailRegex: Lazy<Regex> = lazy { Regex(Patterns.EMAIL_ADDRESS.pattern()) }
    val usernameRegex: Lazy<Regex> = lazy { Regex("^[A-Za-z0-9_.]{3,30}$") }

    fun context(): Context = layout.context
}

fun TextInputLayout.validationField(): ValidationField = ValidationField(this)

/** The field's text without surrounding spaces ("" when empty). */
fun TextInputLayout.getCorrectText(): String = editText?.text?.toString()?.trim().orEmpty()

/** Removes the show-password toggle from each text field. */
fun Array<View>.disablePasswordEye() {
    forEach { (it as? TextInputLayout)?.endIconMode = TextInputLayout.END_ICON_NONE }
}

fun Array<FieldValidator>.bind(onValidityChanged: (Boolean) -> Unit) = bindValidators(this, onValidityChanged)

/** Shows a picked picture. */
fun SimpleDraweeView.loadImage(uri: Uri?, context: Context) {
    setImageURI(uri, context)
}

/** The keyboard's done key on the password field submits the form. */
class SignUpEditorActionListener(private val view: SignUpView) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
            view.submitSignUp()
            return true
        }
        return false
    }
}
