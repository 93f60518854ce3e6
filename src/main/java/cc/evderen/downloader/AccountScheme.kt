/*
 * Keeps at most one device account of the authenticator's type. Saving does nothing if such an
 * account already exists, and removing clears whichever one is found. Both run through
 * AccountManager when the returned Completable is subscribed.
 */
package cc.evderen.downloader

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import io.reactivex.Completable

/**
 * One device account of the type named by provideAuthenticator(), with its user data read and written
 * through the AccountManager.
 */
abstract class AccountScheme(context: Context) {
    val manager: AccountManager = AccountManager.get(context)

    abstract fun provideAuthenticator(): String

    /**
     * When several accounts of the type exist, the first one returned is used.
     */
    fun retrieveNullableAccount(): Account? = manager.getAccountsByType(provideAuthenticator()).firstOrNull()

    fun retrieveAccount(): Account = retrieveNullableAccount() ?: throw IllegalStateException("no account of type ${provideAuthenticator()}")

    /**
     * Saving a second name leaves the first account in place.
     */
    open fun saveAccount(name: String): Completable = Completable.fromAction {
        if (retrieveNullableAccount() == null) manager.addAccountExplicitly(Account(name, provideAuthenticator()), null, null)
    }

    open fun removeAccount(): Completable = Completable.fromAction {
        retrieveNullableAccount()?.let { manager.removeAccountExplicitly(it) }
    }
}
