/*
 * Builds a NavGraph from destinations that are collected before the graph exists. Each destination
 * is built as soon as it is added and kept in a list. build then creates the graph, adds every
 * collected destination, and sets the start destination.
 */
package cc.evderen.downloader

import androidx.navigation.NavDestination
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavigatorProvider
import java.util.ArrayList

open class NavGraphBuilder(
  @JvmField val provider: NavigatorProvider,
  id: Int,
  @JvmField var startDestinationId: Int,
) : NavDestinationBuilder<NavGraph>(
  provider.getNavigator(NavGraphNavigator::class.java),
  id
) {
  @JvmField
  val destinations = ArrayList<NavDestination>()

  override fun build(): NavGraph {
    return super.build().apply {
      for (destination in destinations) {
        if (destination == null) continue
        addDestination(destination)
      }
      // Zero means no start destination was set, so build fails here before the graph is returned.
      startDestinationId.takeIf { it != 0 } ?: error("You must set a startDestination")
      setStartDestination(startDestinationId)
    }
  }

  fun <D : NavDestination> addDestination(destination: NavDestinationBuilder<out D>) {
    // The destination is built now, so later changes to its builder do not reach the graph.
    destinations.add(destination.build())
  }
}
