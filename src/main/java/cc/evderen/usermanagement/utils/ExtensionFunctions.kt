/*
 * Helpers that track RxJava disposables and turn a registration response into typed error flags
 * plus readable messages.
 */
package cc.evderen.usermanagement.utils

import cc.evderen.usermanagement.data.model.domain.RegistrationErrors
import cc.evderen.usermanagement.data.model.domain.RegistrationErrorsTypes
import cc.evderen.usermanagement.data.model.response.RegistererUserResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A null composite leaves the disposable untracked. The receiver is returned either way so calls
 * can be chained.
 */
fun Disposable.addTo(compositeDisposable: CompositeDisposable?): Disposable {
    compositeDisposable?.add(this)
    return this
}

/**
 * Each field error list that is present adds one type and keeps only its first message. Fields
 * without errors add nothing.
 */
fun RegistererUserResponse.toRegisterErrors(): RegistrationErrors = RegistrationErrors().apply {
    // Validation errors of the response; "errors" alone would be the result's list here
    this@toRegisterErrors.errors?.email?.let { email ->
        errors +=  RegistrationErrorsTypes.EMAIL_ERROR
        messages += email[0]
    }
    this@toRegisterErrors.errors?.username?.let { username ->
        errors +=  RegistrationErrorsTypes.USERNAME_ERROR
        messages += username[0]
    }
    this@toRegisterErrors.errors?.password?.let { password ->
        errors +=  RegistrationErrorsTypes.PASSWORD_ERROR
        messages += password[0]
    }
    this@toRegisterErrors.errors?.confirmPassword?.let { confirmPassword ->
        errors += RegistrationErrorsTypes.CONFIRM_PASSWORD_ERROR
        messages += confirmPassword[0]
    }
    // Each detail adds at most one type, and the first matching substring wins. A message with
    // both "uppercase" and "digit" adds only PASSWORD_NEED_UPPERCASE.
    this@toRegisterErrors.error?.details?.forEach {
        when {
            // The matching is case-sensitive, so "Uppercase" would match no branch.
            it.message?.contains("uppercase") == true -> errors += RegistrationErrorsTypes.PASSWORD_NEED_UPPERCASE
            it.message?.contains("lowercase") == true -> errors += RegistrationErrorsTypes.PASSWORD_NEED_LOWERCASE
            it.message?.contains("digit") == true -> errors += RegistrationErrorsTypes.PASSWORD_NEED_DIGITS
            it.message?.contains("User name") == true -> errors += RegistrationErrorsTypes.USERNAME_ALREADY_TAKEN
            it.message?.contains("Email") == true -> errors += RegistrationErrorsTypes.EMAIL_ALREADY_TAKEN
        }
        // The message is added even when no branch matched.
        messages += it.message
    }
}
