package cc.evderen.downloader

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import cc.evderen.cinemana.R
import cc.evderen.cinemana.ui.downloads.DownloadsActivity
import cc.evderen.cinemana.ui.login.LoginActivity

/**
 * The profile tab's first page (destination 4101, fragment_profile): the signed-in user's name and
 * picture with the user lists, notifications, subscriptions and log-out items, or the log-in
 * prompt when no one is signed in. Its taps lead to the tab's other pages; the page follows the
 * login state through its view model. The account, edit-profile and more-apps pages are not
 * in this app's sources, so those taps do nothing; help opens the help centre's screen.
 */
class ProfilePageFragment : BaseFragment2<ProfileFragmentBinding, ProfileViewModel>(R.layout.fragment_profile),
    ProfileNavigator, ProfileViewState {
    override val viewModelClass: Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(true, getString(R.string.txt_profile))
    }

    override fun openLogin() {
        startActivityForResult(Intent(requireContext(), LoginActivity::class.java), LOGIN)
    }

    /** The account button: the change-password dialog. */
    override fun openAccount() = ChangePasswordDialog().show(childFragmentManager, "change_password")

    override fun openEditProfile() = Unit

    override fun shareApp() {
        val text = getString(R.string.tell_friends_txt)
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), text))
    }

    override fun openDiscoverMoreApps() = Unit

    override fun openHelpAndSupport() = zendesk.support.guide.HelpCenterActivity.builder().show(requireContext())

    override fun openDownloads() = startActivity(Intent(requireContext(), DownloadsActivity::class.java))

    override fun openSettings() = startActivity(Intent(requireContext(), cc.evderen.cinemana.ui.settings.SettingsActivity::class.java))

    /** The app's logout: the home page's view model clears the user's data and logs out (HomeLogoutCoroutine). */
    override fun logout() {
        val home = requireActivity().supportFragmentManager.fragments.filterIsInstance<BaseMainFragment>()
            .flatMap { it.navHostFragment?.childFragmentManager?.fragments.orEmpty() }
            .filterIsInstance<HomeFragment2>().firstOrNull()
        if (home != null) home.viewModel.logout() else viewModel.userManagement.logout().subscribe({}, {})
    }

    override fun openSubscriptions() = findNavController().navigate(ProfileGraph.SUBSCRIPTIONS)

    override fun openUserLists() = findNavController().navigate(ProfileGraph.USER_LISTS)

    override fun openNotifications() = findNavController().navigate(ProfileGraph.NOTIFICATIONS)

    override fun onPasswordResetSuccess() = showMessage(R.string.password_changed_txt)
    override fun onChangePasswordFailure() = showMessage(R.string.change_password_failed_txt)
    override fun onEditProfileSuccess() = showMessage(R.string.profile_updated_txt)
    override fun onEditProfileFailure() = showMessage(R.string.profile_update_failed_txt)
    override fun onProfilePictureUpdateFailure() = showMessage(R.string.profile_picture_failed_txt)

    companion object {
        const val LOGIN = 4102
    }
}
