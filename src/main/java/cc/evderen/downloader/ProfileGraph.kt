/*
 * Builds the profile tab's navigation graph in code and installs it on the tab's NavController,
 * starting at the profile page. Each page becomes a fragment destination through the page helper,
 * and the shared and labeled destinations join the same builder before build.
 */
package cc.evderen.downloader

import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import kotlin.reflect.KClass

/**
 * The profile tab's pages: the profile (4101), the user's lists (4102), one list (4103), the
 * notifications (4104) and the subscriptions (4105), with the pages every tab shares.
 */
object ProfileGraph {
    const val PROFILE = 4101
    const val USER_LISTS = 4102
    const val USER_LIST_DETAILS = 4103
    const val NOTIFICATIONS = 4104
    const val SUBSCRIPTIONS = 4105

    fun setUp(navController: NavController, graphId: Int, context: Context) {
        val provider = navController.navigatorProvider
        // graphId becomes the graph's own id, and PROFILE as its start destination makes the tab
        // open on the profile page.
        val graph = NavGraphBuilder(provider, graphId, PROFILE).apply {
            page(PROFILE, ProfilePageFragment::class)
            page(USER_LISTS, UserListsFragment::class)
            page(USER_LIST_DETAILS, UserListDetailsFragment::class)
            page(NOTIFICATIONS, NotificationsFragment::class)
            page(SUBSCRIPTIONS, SubscriptionsFragment::class)
            addSharedDestinations(this)
            addLabeledDestinations(this, context)
        }.build()
        // With no arguments given, the controller takes this graph and shows its start
        // destination.
        navController.setGraph(graph, null)
    }

    /**
     * The destination uses the FragmentNavigator from the controller's own navigator provider, so
     * the page is shown as a fragment inside the tab's nav host.
     */
    private fun NavGraphBuilder.page(id: Int, page: KClass<out androidx.fragment.app.Fragment>) =
        destination(FragmentDestinationBuilder(provider.getNavigator(FragmentNavigator::class.java), id, page))
}
