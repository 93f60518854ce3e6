/*
 * Account access built on UserScheme, with the authenticator name taken from the configuration.
 */
package cc.evderen.usermanagement.utils.account

import android.content.Context
import cc.evderen.usermanagement.data.model.UserManagementConfiguration
import cc.evderen.usermanagement.data.model.UserScheme

open class EvderenAccountManager(context: Context, private val configuration: UserManagementConfiguration) : UserScheme(context) {
    /**
     * Falls back to the authenticator's own type, "cc.evderen.usermanagement".
     */
    override fun provideAuthenticator(): String = configuration.clientInformation.accountName ?: "cc.evderen.usermanagement"
    fun hasAccount() = retrieveNullableAccount() != null
    /**
     * Returns this only when an account exists, so callers can use ?. to skip work when there is
     * none.
     */
    fun safeAccess() = if(hasAccount()) this else null
    /**
     * Gives false when there is no account, and also when the token is empty or only whitespace.
     */
    fun containsAccessToken() = if(hasAccount()) !accessToken.isBlank() else false
}
