package cc.evderen.downloader

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.Observable
import androidx.navigation.fragment.findNavController
import cc.evderen.cinemana.R
import cc.evderen.cinemana.ui.downloads.DownloadsActivity
import cc.evderen.cinemana.ui.login.LoginActivity
import cc.evderen.cinemana.ui.qr_login.QrScanningActivity

/**
 * The profile tab's first page (destination 4101, fragment_profile): the signed-in user's name and
 * picture with the user lists, notifications, subscriptions and log-out items, or the log-in
 * prompt when no one is signed in. Its taps lead to the tab's other pages; the page follows the
 * login state through its view model. The account button opens the change-password dialog, edit
 * profile its dialog, the TV login button the QR scanner, the user's picture a gallery pick, help the help
 * centre's screen; the more-apps page is not in this app's sources, so that tap does nothing.
 */
class ProfilePageFragment : BaseFragment2<ProfileFragmentBinding, ProfileViewModel>(R.layout.fragment_profile),
    ProfileNavigator, ProfileViewState, QrLoginView {
    override val viewModelClass: Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(true, getString(R.string.txt_profile))
        // The TV login, for a signed-in user: the scanner reads the TV's code, which this account approves.
        val tvLogin = view.findViewById<View>(R.id.profile_tv_login_button)
        tvLogin.setOnClickListener { startActivityForResult(Intent(requireContext(), QrScanningActivity::class.java), QR_LOGIN) }
        val showTvLogin = { tvLogin.visibility = if (viewModel.loggedInState.get()) View.VISIBLE else View.GONE }
        showTvLogin()
        tvLoginCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) = showTvLogin()
        }.also { viewModel.loggedInState.addOnPropertyChangedCallback(it) }
        // The user's picture: a tap picks a new one from the gallery.
        view.findViewById<View>(R.id.profile_user_image).setOnClickListener {
            startActivityForResult(Intent.createChooser(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), getString(R.string.user_image_txt)), PICK_PICTURE)
        }
    }

    private var tvLoginCallback: Observable.OnPropertyChangedCallback? = null

    override fun onDestroyView() {
        tvLoginCallback?.let { viewModel.loggedInState.removeOnPropertyChangedCallback(it) }
        tvLoginCallback = null
        super.onDestroyView()
    }

    private val qrLogin by lazy { QrLoginViewModel(viewModel.userManagement).also { it.attach(this) } }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val userCode = data?.getStringExtra("UserCode")
        if (requestCode == QR_LOGIN && resultCode == Activity.RESULT_OK && userCode != null) qrLogin.verify(userCode)
        val picture = data?.data
        if (requestCode == PICK_PICTURE && resultCode == Activity.RESULT_OK && picture != null) {
            viewModel.loadingState.postLoadingStatus()
            viewModel.userManagement.updateProfilePicture(picture, viewModel.profilePictureListener)
        }
    }

    override fun showMessage(messageRes: Int) = super<BaseFragment2>.showMessage(messageRes)

    /** The TV is signed in; the profile stays as it is. */
    override fun finishLogin() = Unit

    override fun openLogin() {
        startActivityForResult(Intent(requireContext(), LoginActivity::class.java), LOGIN)
    }

    /** The account button: the change-password dialog. */
    override fun openAccount() = ChangePasswordDialog().show(childFragmentManager, "change_password")

    override fun openEditProfile() = EditProfileDialog().show(childFragmentManager, "edit_profile")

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
        const val QR_LOGIN = 4103
        const val PICK_PICTURE = 4104
    }
}
