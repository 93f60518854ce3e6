/*
 * Builds this tab's navigation graph in code once its view exists and installs it on the nested
 * nav host. The graph starts at destination 2101, which shows CategoriesFragment2 with action
 * 2201. Destination 2102 shows CategoryDetailsFragment and takes a CATEGORY_ITEM_ARG argument.
 * Shared and labeled destinations are then added to the same builder before it is built.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import cc.evderen.cinemana.R

class CategoriesFragment : BaseMainFragment() {
  override fun getLayoutResId(): Int = R.layout.fragment_categories_root

  override fun getNavHostId(): Int = R.id.categories_fragment_container

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Without a nav host no graph is set, and the fragment stays empty.
    val navController = this.navHostFragment?.navController ?: return
    val context = requireContext()
    val navigatorProvider = navController.navigatorProvider
    // The start id 2101 must match the first destination below, or the built graph starts at an
    // unknown destination.
    val graph = NavGraphBuilder(navigatorProvider, R.id.categories_fragment_container, 2101).apply {
      FragmentDestinationBuilder(
        navigatorProvider.getNavigator(FragmentNavigator::class.java),
        2101,
        CategoriesFragment2::class
      ).apply {
        label = context.getString(R.string.app_name)
        addAction(2201, CategoryDetailsActionSetup)
        applyTitle("Categories Fragment")
      }.apply(::destination)
      FragmentDestinationBuilder(
        navigatorProvider.getNavigator(FragmentNavigator::class.java),
        2102,
        CategoryDetailsFragment::class
      ).apply {
        label = context.getString(R.string.app_name)
        putArgument("CATEGORY_ITEM_ARG", CategoryItemArgumentSetup)
        applyTitle("Category Details Fragment")
      }.apply(::destination)
      addSharedDestinations(this)
      addLabeledDestinations(this, context)
    }.build()
    // Passing null means the start destination receives no arguments.
    navController.setGraph(graph, null)
  }
}
