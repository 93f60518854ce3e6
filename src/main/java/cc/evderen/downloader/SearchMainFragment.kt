/*
 * Builds the search tab's navigation graph in code once the view exists and installs it on the nav
 * host's controller. The graph's start destination is the search screen, and the filter sheet is a
 * dialog destination. The shared and labeled destinations are added by helper calls, and the
 * layout and host ids come from the two overrides.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import cc.evderen.cinemana.R

/**
 * Root of the search tab: a nav host (search_fragment_container) whose graph starts at the search
 * screen (3101) and holds its filter sheet (fragmentAdvanceSearch3), the details and show-more pages.
 */
class SearchMainFragment : BaseMainFragment(), SearchRoot {
  override fun getLayoutResId(): Int = R.layout.fragment_search_root

  override fun getNavHostId(): Int = R.id.search_fragment_container

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // With no nav host fragment the method returns without setting any graph.
    val navController = this.navHostFragment?.navController ?: return
    val navigatorProvider = navController.navigatorProvider
    // The start destination id given here is the same id the search screen is built with below, so
    // setGraph opens that screen first.
    val graph = NavGraphBuilder(navigatorProvider, R.id.search_fragment_container, 3101).apply {
      FragmentDestinationBuilder(navigatorProvider.getNavigator(FragmentNavigator::class.java), 3101, SearchFragment::class).apply {
        label = requireContext().getString(R.string.app_name)
        applyTitle("Search Fragment")
      }.apply(::destination)
      addDestination(DialogFragmentNavigator.Destination(navigatorProvider.getNavigator(DialogFragmentNavigator::class.java)).apply {
        id = R.id.fragmentAdvanceSearch3
        setClassName(AdvancedSearchFilterFragment::class.java.name)
      })
      addSharedDestinations(this)
      addLabeledDestinations(this, requireContext())
    }.build()
    navController.setGraph(graph, null)
  }
}
