/*
 * Builds an AlertDialog around the inflated layout and pre-fills five EditTexts from the parent
 * ProfilePageFragment's view model. Save posts a loading status, then sends the trimmed field
 * values to updateAccountInfo with gender and address as null. Cancel only closes the dialog.
 */
package cc.evderen.downloader

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import cc.evderen.cinemana.R

/**
 * The profile's edit-profile dialog (fragment_edit_profile): the user's names, phone, city and country, filled
 * from the profile view model; saving sends them with UserManagement.updateAccountInfo, and the view model's
 * accountInfoListener tells the page the result and reloads the user's info.
 */
class EditProfileDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = DataBindingUtil.inflate<FragmentEditProfileBinding>(layoutInflater, R.layout.fragment_edit_profile, null, false).root
        // The dialog must be shown as a child of ProfilePageFragment; any other parent makes this
        // cast throw.
        val viewModel = (parentFragment as ProfilePageFragment).viewModel
        val fields = mapOf(R.id.edit_profile_first_name to viewModel.firstName.value, R.id.edit_profile_last_name to viewModel.lastName.value,
            R.id.edit_profile_phone to viewModel.mobileNumber.value, R.id.edit_profile_city to viewModel.city.value,
            R.id.edit_profile_country to viewModel.country.value)
        // A null value in the view model shows as an empty field.
        fields.forEach { (id, value) -> view.findViewById<EditText>(id).setText(value.orEmpty()) }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.edit_profile_txt)
            .setView(view)
            .setPositiveButton(R.string.save_txt) { _, _ ->
                viewModel.loadingState.postLoadingStatus()
                // The fields are read when Save is tapped, so any edits the user made are sent.
                // The result reaches the page through accountInfoListener.
                viewModel.userManagement.updateAccountInfo(viewModel.accountInfoListener,
                    firstName = view.text(R.id.edit_profile_first_name), gender = null, lastName = view.text(R.id.edit_profile_last_name),
                    phoneNumber = view.text(R.id.edit_profile_phone), address = null, city = view.text(R.id.edit_profile_city),
                    country = view.text(R.id.edit_profile_country))
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    /**
     * Leading and trailing spaces are trimmed, so " Sam " is sent as "Sam", and an empty field is
     * sent as "".
     */
    private fun View.text(id: Int) = findViewById<EditText>(id).text.toString().trim()
}
