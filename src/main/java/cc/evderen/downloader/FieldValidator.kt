package cc.evderen.downloader

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref

/**
 * One validated input field: check decides whether a text is valid, isValid holds the result for the
 * current text, and errorMessage is shown on the layout while the text is invalid.
 */
class FieldValidator(val layout: TextInputLayout, var check: ((String) -> Boolean)?) {
    var isValid = false
    var errorMessage: String? = null

    /** The field's text box; only a validator with one follows the typed text. */
    val messageView: EditText?
        get() = layout.editText

    class Holder(val layout: TextInputLayout)
}

/** Records a validator's new state and passes it on to the form's callback. */
class ValidatorCallback(private val callback: (Boolean) -> Unit, private val validator: FieldValidator) : (Boolean) -> Unit {
    override fun invoke(valid: Boolean) {
        validator.isValid = valid
        callback(valid)
    }
}

/**
 * Re-checks the field on every edit: shows the validator's error once the user has typed (edited) and the
 * text is invalid, clears it otherwise, and reports the result.
 */
class ValidationWatcher(
    private val edited: Ref.BooleanRef,
    private val validator: FieldValidator,
    private val callback: (Boolean) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        edited.element = true
        val valid = validator.check?.invoke(s?.toString().orEmpty()) ?: true
        if (valid) {
            validator.layout.error = null
            validator.layout.isErrorEnabled = false
        } else {
            validator.layout.error = validator.errorMessage
            validator.layout.isErrorEnabled = true
        }
        callback(valid)
    }
}
