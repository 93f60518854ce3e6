/*
 * Holds the two password dialogs. Each one reads its fields through the small text helper and
 * hands them to UserManagement. The change dialog gets its view model from its parent profile
 * fragment, and results go back through that view model. The forgotten-password dialog is its own
 * callback and uses the visibility of its reset section to track which step it is on.
 */
package cc.evderen.downloader

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import cc.evderen.cinemana.R
import cc.evderen.cinemana.ui.login.LoginActivity
import cc.evderen.usermanagement.callbacks.ForgotPasswordCallback
import cc.evderen.usermanagement.callbacks.ResetPasswordCallback

/**
 * The id must name an EditText inside this view; otherwise findViewById gives null and reading its
 * text throws.
 */
private fun View.text(id: Int) = findViewById<EditText>(id).text.toString()

/**
 * The profile's change-password dialog (dialog_change_password): the current password and the new one
 * twice; the profile view model's changePasswordListener tells the page the result.
 */
class ChangePasswordDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.dialog_change_password, null, false).root
        // The dialog must be shown as a child fragment of ProfilePageFragment; otherwise this cast
        // throws.
        val viewModel = (parentFragment as ProfilePageFragment).viewModel
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.change_password_txt)
            .setView(view)
            .setPositiveButton(R.string.change_password_txt) { _, _ ->
                viewModel.loadingState.postLoadingStatus()
                // The fields are passed untrimmed, in the order old, new, confirm. The loading
                // state was set just above, and the result comes back through
                // changePasswordListener.
                viewModel.userManagement.changePassword(viewModel.changePasswordListener,
                    view.text(R.id.change_password_old), view.text(R.id.change_password_new), view.text(R.id.change_password_confirm))
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}

/**
 * The login screen's forgotten-password dialog (dialog_forgot_password): first the email, to which the
 * server sends a code; then the code and the new password twice, which reset the password.
 */
class ForgotPasswordDialog : DialogFragment(), ForgotPasswordCallback, ResetPasswordCallback {
    /**
     * Set in onCreateDialog, which runs before onStart and before either callback.
     */
    private lateinit var view: View

    /**
     * The dialog must be hosted by LoginActivity.
     */
    private val login get() = requireActivity() as LoginActivity

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        view = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.dialog_forgot_password, null, false).root
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.forgot_password_txt)
            .setView(view)
            .setPositiveButton(R.string.send_code_txt, null)
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    /** The positive button sends the code, then resets; the dialog stays open between the two. */
    override fun onStart() {
        super.onStart()
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val userManagement = login.getViewModel().userManagement
            // A hidden reset section means the code has not been sent yet, so this click asks for
            // one.
            if (view.findViewById<View>(R.id.forgot_password_reset).visibility != View.VISIBLE) {
                userManagement.forgotPassword(this, view.text(R.id.forgot_password_email).trim())
            } else {
                // The email and code are trimmed; the passwords are passed exactly as typed.
                userManagement.resetPassword(this, view.text(R.id.forgot_password_email).trim(), view.text(R.id.forgot_password_new),
                    view.text(R.id.forgot_password_confirm), view.text(R.id.forgot_password_code).trim())
            }
        }
    }

    override fun onForgotPasswordRequestResult(successfully: Boolean) {
        login.showMessage(if (successfully) R.string.reset_code_sent_txt else R.string.reset_code_failed_txt)
        // On failure, the dialog stays on the email step so the user can try again.
        if (successfully) {
            view.findViewById<View>(R.id.forgot_password_reset).visibility = View.VISIBLE
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.reset_password_txt)
        }
    }

    override fun onResetPasswordRequestResult(successfully: Boolean) {
        login.showMessage(if (successfully) R.string.password_changed_txt else R.string.reset_password_failed_txt)
        // After a failed reset, the dialog stays open with its fields still filled.
        if (successfully) dismiss()
    }
}
