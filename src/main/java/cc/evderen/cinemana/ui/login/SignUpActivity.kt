/*
 * Presents the account-creation screen and serves as its own SignUpView, so validator,
 * editor-action and view-model callbacks come back into this activity. onCreate wires the toolbar,
 * the password field's editor action and three field validators. submitSignUp copies the username,
 * email and password texts into the view model, rejects blank input and otherwise starts
 * registration through the view model's userManagement with its registerCallback. An optional
 * profile image comes from a chooser started with request code 9820 and is kept both in
 * selectedImageUri and the view model's image. Success sets RESULT_FIRST_USER before finishing,
 * while closeScreen sets RESULT_CANCELED.
 */
package cc.evderen.cinemana.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import cc.evderen.cinemana.R
import cc.evderen.cinemana.tv.TvUi
import cc.evderen.downloader.SignUpLayoutBinding as ActivitySignUpBinding
import cc.evderen.downloader.loadImage
import cc.evderen.downloader.BaseActivity
import androidx.core.content.ContextCompat
import cc.evderen.downloader.FieldValidator
import cc.evderen.downloader.MessageSink
import cc.evderen.downloader.SignUpEditorActionListener
import cc.evderen.downloader.SignUpValidationCallback
import cc.evderen.downloader.SignUpView
import cc.evderen.downloader.SignUpViewModel
import cc.evderen.downloader.bind
import cc.evderen.downloader.disablePasswordEye
import cc.evderen.downloader.getCorrectText
import cc.evderen.downloader.isStrongPassword
import cc.evderen.downloader.postLoadingStatus
import cc.evderen.downloader.validationField

/**
 * Sign-up screen.
 */
class SignUpActivity : BaseActivity<ActivitySignUpBinding, SignUpView, SignUpViewModel>(R.layout.activity_sign_up),
    SignUpView {

    /**
     * Set only when the image chooser returns RESULT_OK, and stays null if no image is ever
     * picked.
     */
    var selectedImageUri: Uri? = null

    override val viewModelClass = SignUpViewModel::class.java

    /**
     * Returns the activity itself, so view-model calls on the navigator land in the overrides
     * below.
     */
    override val navigator: SignUpView get() = this

    fun messageSink(): MessageSink = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arrayOf<View>(
            binding!!.signUpEmailInput,
            binding!!.signUpUsernameInput,
            binding!!.signUpPasswordInput
        ).disablePasswordEye()

        setSupportActionBar(binding!!.signUpToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding!!.signUpButton.backgroundTintList = ContextCompat.getColorStateList(
            this, R.color.secondaryTextColor
        )

        binding!!.signUpPasswordInput.editText?.setOnEditorActionListener(
            SignUpEditorActionListener(
                this
            )
        )

        // Each validator holds a check for later input, the result for the current text and its error message
        val emailField = binding!!.signUpEmailInput.validationField()
        val emailValidator = FieldValidator(emailField.layout, null)
        emailValidator.check = { text -> emailField.emailRegex.value.matches(text) }
        emailValidator.isValid = emailField.emailRegex.value.matches(emailField.layout.getCorrectText())
        emailValidator.errorMessage = emailField.context().getString(R.string.incorrect_email_txt)

        val passwordField = binding!!.signUpPasswordInput.validationField()
        val passwordValidator = FieldValidator(passwordField.layout, null)
        passwordValidator.check = { text -> isStrongPassword(text) }
        passwordValidator.isValid = isStrongPassword(passwordField.layout.getCorrectText())
        passwordValidator.errorMessage = passwordField.context().getString(R.string.short_password_txt)

        val usernameField = binding!!.signUpUsernameInput.validationField()
        val usernameValidator = FieldValidator(usernameField.layout, null)
        usernameValidator.check = { text -> usernameField.usernameRegex.value.matches(text) }
        usernameValidator.isValid = usernameField.usernameRegex.value.matches(usernameField.layout.getCorrectText())
        usernameValidator.errorMessage = usernameField.context().getString(R.string.short_username_txt)

        // The array order is email, password, then username, and the same callback receives
        // results for all three.
        arrayOf(
            emailValidator,
            passwordValidator,
            usernameValidator
        ).bind(SignUpValidationCallback(this))
    }

    override fun onSignUpSuccess() {
        showMessage(R.string.sign_up_success_txt)
        // The caller can tell a completed sign-up from a plain close by this result code.
        setResult(RESULT_FIRST_USER)
        finish()
    }

    override fun closeScreen() {
        finish()
        setResult(RESULT_CANCELED)
        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    /**
     * The chooser offers ACTION_GET_CONTENT and adds the gallery ACTION_PICK intent as an extra
     * initial choice. Both are limited to JPEG, and the result arrives in onActivityResult under
     * request code 9820.
     */
    override fun openImagePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            this.type = "image/jpeg"
        }
        val galleryIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        ).apply { type = "image/jpeg" }

        val chooserIntent = Intent.createChooser(intent, "Select Image")
        chooserIntent.putExtra(
            Intent.EXTRA_INITIAL_INTENTS,
            arrayOf(galleryIntent)
        )

        startActivityForResult(
            chooserIntent,
            9820
        )
    }

    /**
     * Clearing the old errors first means messages from an earlier attempt never stay on screen
     * beside a fresh result.
     */
    override fun submitSignUp() {
        getViewModel().username.value = binding!!.signUpUsernameInput.getCorrectText()
        getViewModel().email.value = binding!!.signUpEmailInput.getCorrectText()
        getViewModel().password.value = binding!!.signUpPasswordInput.getCorrectText()

        binding!!.signUpUsernameInput.error = null
        binding!!.signUpUsernameInput.isErrorEnabled = false
        binding!!.signUpEmailInput.error = null
        binding!!.signUpEmailInput.isErrorEnabled = false
        binding!!.signUpPasswordInput.error = null
        binding!!.signUpPasswordInput.isErrorEnabled = false

        // A null, empty or whitespace-only value in any field stops submission. For example, a
        // username of "  " shows the all-fields-required message and registration is not started.
        if (getViewModel().let {
                arrayOf(
                    it.username,
                    it.email,
                    it.password
                )
            }.any {
                it.value.isNullOrBlank()
            }
        ) {
            getViewModel().getView().showAllFieldsRequired()
            return
        }

        // The loading status is posted before register is called, so the loading state appears
        // before the callback reports back.
        getViewModel().status.postLoadingStatus()
        getViewModel().let {
            // The password value is passed for both password parameters. The ?: "" fallbacks only
            // satisfy the non-null parameter types, since the blank check has already ruled out
            // null. The image may be null.
            it.userManagement.register(
                it.username.value ?: "",
                it.email.value ?: "",
                it.password.value ?: "",
                it.password.value ?: "",
                it.image.value,
                it.registerCallback
            )
        }
    }

    /**
     * Any other request code, or a cancelled pick, leaves the previous image and URI as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9820 && resultCode == RESULT_OK) {
            selectedImageUri = data?.data
            binding!!.signUpImage.loadImage(selectedImageUri, this)
            getViewModel().image.value = selectedImageUri
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(
            android.R.anim.fade_in,
            android.R.anim.fade_out
        )
    }

    /**
     * Each show*Error method takes a string resource id and marks its own field as being in error.
     */
    override fun showEmailError(message: Int) {
        binding!!.signUpEmailInput.apply {
            error = getString(message)
            isErrorEnabled = true
        }
    }

    override fun showPasswordError(message: Int) {
        binding!!.signUpPasswordInput.apply {
            error = getString(message)
            isErrorEnabled = true
        }
    }

    override fun showUsernameError(message: Int) {
        binding!!.signUpUsernameInput.apply {
            error = getString(message)
            isErrorEnabled = true
        }
    }

    override fun onSignUpFailed() {
        showMessage(R.string.sign_up_failed_txt)
    }

    override fun showAllFieldsRequired() {
        showText(getString(R.string.all_the_fields_are_required_txt))
    }

    override fun onDismissed() {}

    /**
     * TvUi gets the first chance at every key. When it returns true, the default dispatch is
     * skipped.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        TvUi.dispatch(this, event) || super.dispatchKeyEvent(event)

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TvUi.onWindow(this, hasFocus)
    }

    companion object {
        const val defaultValue = 0
    }
}
