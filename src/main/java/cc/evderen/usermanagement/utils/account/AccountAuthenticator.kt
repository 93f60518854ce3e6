/*
 * Sets up SimpleAccountAuthenticator with the given activity class as its start destination and a
 * fixed authenticator string.
 */
package cc.evderen.usermanagement.utils.account

import android.app.Activity
import android.content.Context

class AccountAuthenticator(context: Context, private val lunchClass: Class<out Activity>) : SimpleAccountAuthenticator(context) {
    override fun provideStartDestination(): Class<out Activity> = lunchClass
    override fun provideAuthenticator(): String = "cc.evderen.usermanagement"
}
