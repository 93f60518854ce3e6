package cc.evderen.downloader

import android.content.Intent
import cc.evderen.cinemana.R
import cc.evderen.cinemana.ui.downloads.DownloadsActivity
import cc.evderen.cinemana.ui.login.LoginActivity

/**
 * The profile tab's page (destination 4101, fragment_profile): the guest's login button, or the
 * signed-in user's name, picture and account actions. Login opens LoginActivity; the page follows
 * the login state through its view model.
 */
class ProfileScreenFragment : BaseFragment2<ProfileFragmentBinding, ProfileViewModel>(R.layout.fragment_profile),
    ProfileNavigator, ProfileViewState {

    override val viewModelClass: Class<ProfileViewModel> get() = ProfileViewModel::class.java

    override fun openLogin() {
        startActivityForResult(Intent(requireContext(), LoginActivity::class.java), LOGIN)
    }

    /** The account button: the change-password dialog. */
    override fun openAccount() = ChangePasswordDialog().show(childFragmentManager, "change_password")

    override fun openEditProfile() {}

    override fun shareApp() {
        val text = getString(R.string.app_name)
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), text))
    }

    override fun openDownloads() {
        startActivity(Intent(requireContext(), DownloadsActivity::class.java))
    }

    /** The app's logout: the home page's view model clears the user's data and logs out (HomeLogoutCoroutine). */
    override fun logout() {
        val home = requireActivity().supportFragmentManager.fragments.filterIsInstance<BaseMainFragment>()
            .flatMap { it.navHostFragment?.childFragmentManager?.fragments.orEmpty() }
            .filterIsInstance<HomeFragment2>().firstOrNull()
        if (home != null) home.viewModel.logout() else viewModel.userManagement.logout().subscribe({}, {})
    }

    // Pages of other areas, not reachable from here yet.
    override fun openDiscoverMoreApps() {}
    override fun openHelpAndSupport() {}
    override fun openSettings() {}
    override fun openSubscriptions() {}
    override fun openUserLists() {}
    override fun openNotifications() {}

    override fun onPasswordResetSuccess() = showMessage(R.string.password_changed_txt)
    override fun onChangePasswordFailure() = showMessage(R.string.change_password_failed_txt)
    override fun onEditProfileSuccess() = showMessage(R.string.profile_updated_txt)
    override fun onEditProfileFailure() = showMessage(R.string.profile_update_failed_txt)
    override fun onProfilePictureUpdateFailure() = showMessage(R.string.profile_picture_failed_txt)

    override fun onDismissed() {}

    companion object {
        const val LOGIN = 4102
    }
}
