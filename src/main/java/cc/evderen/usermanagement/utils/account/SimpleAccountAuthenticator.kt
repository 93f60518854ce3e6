/*
 * Lets the system account manager add an account of one type by sending the user to one of the
 * app's screens. addAccount returns an intent rather than an account, and the account manager
 * starts that intent. Subclasses name the screen and the account type. Every other request returns
 * null, and hasFeatures reports no features.
 */
package cc.evderen.usermanagement.utils.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Authenticator of one account type: adding an account opens the app's start screen, where the user signs in;
 * the other requests are not supported.
 */
abstract class SimpleAccountAuthenticator(private val context: Context) : AbstractAccountAuthenticator(context) {
    /**
     * The activity that addAccount's intent opens. It receives the account type and the
     * authenticator response as extras.
     */
    abstract fun provideStartDestination(): Class<out Activity>

    /**
     * The account type put into the intent. It can differ from the accountType argument, which
     * addAccount ignores.
     */
    abstract fun provideAuthenticator(): String

    override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?,
                            requiredFeatures: Array<out String>?, options: Bundle?): Bundle {
        // The response goes along in the intent so the opened screen can pass its result back to
        // the account manager.
        val intent = Intent(context, provideStartDestination())
            .putExtra(AccountManager.KEY_ACCOUNT_TYPE, provideAuthenticator())
            .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
        return Bundle().apply { putParcelable(AccountManager.KEY_INTENT, intent) }
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? = null

    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? = null

    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? = null

    /**
     * The result is false whatever features are asked for, so a feature filter never matches an
     * account of this type.
     */
    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
        Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }
}
