/*
 * Settings menu screen that moves to the language, account and about destinations through fixed
 * navigation IDs. It acts as its own message host and asks its view model to send data once the
 * view is created.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import cc.evderen.cinemana.R

class SettingsListFragment : BaseFragment2<
        FragmentSettingsListBinding,
        SettingsListViewModel>(R.layout.fragment_settings_list), SettingsListener {
    override val viewModelClass: Class<SettingsListViewModel> get() {
        return SettingsListViewModel::class.java
    }

    override fun getParentHost(): MessageSink {
        // Messages go back to this fragment itself instead of to a parent.
        return this
    }

    override fun navigateToLanguage() {
        findNavController().navigate(6103)
    }

    override fun navigateToAccount() {
        findNavController().navigate(6102)
    }

    override fun navigateToAbout() {
        findNavController().navigate(6104)
    }

    override fun onSettingsClosed() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs sendData in a scope obtained from the view model, starting only after super has set
        // up the view.
        launch(ViewModelScopes.scopeOf(viewModel)) { viewModel.sendData() }
    }

    override fun onEventArrived(msg: Int) {
        super.onEventArrived(msg)
    }
}
