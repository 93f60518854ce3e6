package cc.evderen.downloader

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import cc.evderen.cinemana.R
import cc.evderen.cinemana.ui.downloads.DownloadsActivity
import cc.evderen.cinemana.ui.login.LoginActivity
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The profile tab's first page (destination 4101, fragment_profile): the signed-in user's name and
 * picture with the user lists, notifications, subscriptions and log-out items, or the log-in
 * prompt when no one is signed in. Its taps lead to the tab's other pages. The account, edit-profile,
 * settings, help and more-apps pages are not in this app's sources, so those taps do nothing.
 */
class ProfilePageFragment : BaseFragment2<ProfileFragmentBinding, ProfileViewModel>(R.layout.fragment_profile),
    ProfileNavigator, ProfileViewState {
    override val viewModelClass: Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(true, getString(R.string.txt_profile))
    }

    override fun openLogin() = startActivity(Intent(requireContext(), LoginActivity::class.java))

    override fun openAccount() = Unit

    override fun openEditProfile() = Unit

    override fun shareApp() {
        val text = getString(R.string.tell_friends_txt)
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), text))
    }

    override fun openDiscoverMoreApps() = Unit

    override fun openHelpAndSupport() = Unit

    override fun openDownloads() = startActivity(Intent(requireContext(), DownloadsActivity::class.java))

    override fun openSettings() = Unit

    override fun logout() {
        viewModel.userManagement.logout().observeOn(AndroidSchedulers.mainThread()).subscribe({ viewModel.reload() }, {})
            .addTo(viewModel.disposables)
    }

    override fun openSubscriptions() = findNavController().navigate(ProfileGraph.SUBSCRIPTIONS)

    override fun openUserLists() = findNavController().navigate(ProfileGraph.USER_LISTS)

    override fun openNotifications() = findNavController().navigate(ProfileGraph.NOTIFICATIONS)

    override fun onPasswordResetSuccess() = Unit

    override fun onChangePasswordFailure() = Unit

    override fun onEditProfileSuccess() = Unit

    override fun onEditProfileFailure() = Unit

    override fun onProfilePictureUpdateFailure() = Unit
}
