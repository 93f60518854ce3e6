package cc.evderen.downloader

import androidx.core.content.ContextCompat
import cc.evderen.cinemana.R
import cc.evderen.cinemana.ui.login.SignUpActivity

/** Enables the sign-up button (accent colour) only while every field is valid. */
class SignUpValidationCallback(private val activity: SignUpActivity) : (Boolean) -> Unit {
    override fun invoke(valid: Boolean) {
        val button = activity.binding!!.signUpButton
        button.isEnabled = valid
        button.backgroundTintList = ContextCompat.getColorStateList(
            activity, if (valid) R.color.colorAccent else R.color.secondaryTextColor
        )
    }
}
