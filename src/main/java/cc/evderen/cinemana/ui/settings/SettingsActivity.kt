/*
 * Builds the settings navigation graph in code, not from a resource. The graph has four fragment
 * destinations, starts at 6101, and takes each label from a string resource. It is set on the
 * NavHostFragment in the layout. The toolbar is tied to the same controller, so its title follows
 * the current destination's label and an up arrow appears away from the start page. No view model
 * class is given.
 */
package cc.evderen.cinemana.ui.settings

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import cc.evderen.cinemana.R
import cc.evderen.downloader.ActivitySettingsBinding
import cc.evderen.downloader.AppSettingsFragment
import cc.evderen.downloader.BaseActivity
import cc.evderen.downloader.FilterSettingsFragment
import cc.evderen.downloader.FragmentDestinationBuilder
import cc.evderen.downloader.MessageSink
import cc.evderen.downloader.SettingsListFragment
import cc.evderen.downloader.SubtitlesSettingsFragment
import cc.evderen.downloader.ViewModelStore

/**
 * The settings screens, opened from the profile tab: the menu (6101), the content filter (6102,
 * "account") and the app settings (6103, "language": language, seek period, subtitles, search history).
 */
class SettingsActivity :
    BaseActivity<ActivitySettingsBinding, MessageSink, ViewModelStore<MessageSink>>(R.layout.activity_settings), MessageSink {

    override val viewModelClass: Class<ViewModelStore<MessageSink>>? get() = null
    override val navigator: MessageSink get() = this
    override fun onDismissed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout's settings_fragment_container must hold a NavHostFragment, or this cast
        // throws.
        val navController = (supportFragmentManager.findFragmentById(R.id.settings_fragment_container) as NavHostFragment).navController
        val provider = navController.navigatorProvider
        val fragments = provider.getNavigator(FragmentNavigator::class.java)
        // The graph takes the container's id as its own id, and 6101, the settings menu, as its
        // start destination.
        val graph = NavGraphBuilder(provider, R.id.settings_fragment_container, 6101).apply {
            destination(FragmentDestinationBuilder(fragments, 6101, SettingsListFragment::class).apply { label = getString(R.string.settings_title_txt) })
            destination(FragmentDestinationBuilder(fragments, 6102, FilterSettingsFragment::class).apply { label = getString(R.string.settings_content_filter_txt) })
            destination(FragmentDestinationBuilder(fragments, 6103, AppSettingsFragment::class).apply { label = getString(R.string.settings_app_txt) })
            destination(FragmentDestinationBuilder(fragments, SUBTITLES, SubtitlesSettingsFragment::class).apply { label = getString(R.string.settings_subtitles_txt) })
        }.build()
        // setGraph opens the start destination with no arguments.
        navController.setGraph(graph, null)
        NavigationUI.setupWithNavController(findViewById<Toolbar>(R.id.settings_toolbar), navController)
    }

    companion object {
        /** The subtitle style page, opened from the app settings. */
        const val SUBTITLES = 6105
    }
}
