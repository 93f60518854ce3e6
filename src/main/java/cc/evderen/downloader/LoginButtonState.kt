/*
 * Turns the login button on or off and gives it a matching tint.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.R
import cc.evderen.cinemana.ui.login.LoginActivity

/**
 * Enable or disable login button.
 * */
class LoginButtonState(val activity: LoginActivity) : (Boolean) -> Unit {
    /* Boolean param indicate if button will be enabled or disabled */
    override fun invoke(enable: Boolean) {
        // Both lines use binding!!, so calling this while the activity's binding is null throws.
        activity.binding!!.loginButton.isEnabled = enable
        // Enabled uses colorAccent and disabled uses secondaryTextColor.
        activity.binding!!.loginButton.backgroundTintList =
            if (enable) activity.colorStateList(
                R.color.colorAccent) else activity.colorStateList(R.color.secondaryTextColor)
    }
}
