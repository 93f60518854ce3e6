/*
 * Home tab container fragment that builds its navigation graph in code once its view exists. The
 * graph holds the home destination (id 1101) and a collections destination (id 1103) that takes a
 * FranchiseItem array. It also includes shared and labeled destinations added by helper calls. If
 * the nav host or its controller is null, no graph is set.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.navigation.NavGraphBuilder as GraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import cc.evderen.cinemana.R

class HomeFragment : BaseMainFragment(), NavHostRoot {
        override fun getLayoutResId(): Int {
        return R.layout.fragment_home_root
    }

    override fun getNavHostId()=R.id.home_fragment_container

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        navHostFragment?.navController?.apply {
            val context = requireContext()
            // The home destination reuses id 1101, the same value passed here.
            val graphBuilder = GraphBuilder(navigatorProvider, R.id.home_fragment_container, 1101)
            val homeDestination = FragmentDestinationBuilder(
                graphBuilder.provider.getNavigator(FragmentNavigator::class.java),
                1101,
                HomeFragment2::class
            )
            homeDestination.label = context.getString(R.string.app_name)
            addSearchAction(homeDestination, 1101)
            // Action 8201 leads to details and action 1201 to collections. Both are configured
            // relative to destination 1101.
            homeDestination.action(8201, DetailsActionConfig(1101))
            homeDestination.action(1201, CollectionsActionConfig)
            homeDestination.applyTitle("Home Fragment")
            graphBuilder.destination(homeDestination)
            addSharedDestinations(graphBuilder)
            val collectionsDestination = FragmentDestinationBuilder(
                graphBuilder.provider.getNavigator(FragmentNavigator::class.java),
                1103,
                CollectionsFragment::class
            )
            collectionsDestination.label = context.getString(R.string.collections)
            collectionsDestination.argument("COLLECTIONS_ARG", FranchiseArgumentConfig)
            collectionsDestination.applyTitle("Collections Fragment")
            graphBuilder.destination(collectionsDestination)
            addLabeledDestinations(graphBuilder, context)
            // The graph is set only after every destination has been added, because building
            // freezes its contents.
            setGraph(graphBuilder.build(), null)
        }
    }
}
