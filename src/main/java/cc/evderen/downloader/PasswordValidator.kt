/*
 * Checks password strength and wires a set of field validators so that a single callback learns
 * when their combined validity flips.
 */
package cc.evderen.downloader

import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

fun isStrongPassword(password: String?): Boolean {
    // Requires a lowercase letter, an uppercase letter, a digit and at least seven characters:
    // "Abcdef1" passes, "Abcde1" fails on length.
    return password != null &&
            Pattern.compile("[a-z]+").matcher(password).find() &&
            Pattern.compile("[A-Z]+").matcher(password).find() &&
            Pattern.compile("[0-9]").matcher(password).find() && password.length > 6
}

fun createHolder(layout: TextInputLayout): FieldValidator.Holder {
    return FieldValidator.Holder(layout)
}

fun bindValidators(validators: Array<FieldValidator>, onValidityChanged: (Boolean) -> Unit) {
    // Per-validator validity is seeded from isValid; allValid starts false, so the first callback
    // that finds every entry valid reports true.
    val list = validators.map { it.isValid }.toMutableList()
    var allValid = false
    validators.forEachIndexed { index, validator ->
        val callback: (Boolean) -> Unit = { valid ->
            list[index] = valid
            val all = list.all { it }
            if (all != allValid) {
                allValid = !allValid
                onValidityChanged(allValid)
            }
        }
        val validatorCallback = ValidatorCallback(callback, validator)
        // Clears any error shown on the layout before watching begins.
        validator.layout.setError(null)
        validator.layout.setErrorEnabled(false)
        val messageView = validator.messageView
        if (messageView != null) {
            val watcherState = Ref.BooleanRef()
            messageView.addTextChangedListener(ValidationWatcher(watcherState, validator, validatorCallback))
        }
    }
}
