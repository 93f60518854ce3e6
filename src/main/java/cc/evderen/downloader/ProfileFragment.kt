package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import cc.evderen.cinemana.R

/**
 * Root of the profile tab: a nav host (profile_fragment_container) whose top-level destination is
 * 4101.
 */
class ProfileFragment : BaseMainFragment() {
    override fun getLayoutResId(): Int = R.layout.fragment_profile_root

    override fun getNavHostId(): Int = R.id.profile_fragment_container

    /** The tab's graph: the profile page (4101) first. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = navHostFragment?.navController ?: return
        val navigatorProvider = navController.navigatorProvider
        val graph = NavGraphBuilder(navigatorProvider, R.id.profile_fragment_container, 4101).apply {
            FragmentDestinationBuilder(navigatorProvider.getNavigator(FragmentNavigator::class.java), 4101, ProfileScreenFragment::class)
                .apply { label = requireContext().getString(R.string.txt_profile) }.apply(::destination)
            addSharedDestinations(this)
        }.build()
        navController.setGraph(graph, null)
    }
}
