/*
 * Kinds of registration failure: bad fields, a password lacking digits or letter cases, and names
 * already taken.
 */
package cc.evderen.usermanagement.data.model.domain

enum class RegistrationErrorsTypes {
    USERNAME_ERROR,
    EMAIL_ERROR,
    PASSWORD_ERROR,
    CONFIRM_PASSWORD_ERROR,
    PASSWORD_NEED_DIGITS,
    PASSWORD_NEED_UPPERCASE,
    PASSWORD_NEED_LOWERCASE,
    USERNAME_ALREADY_TAKEN,
    EMAIL_ALREADY_TAKEN,
}
