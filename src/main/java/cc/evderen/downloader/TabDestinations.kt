package cc.evderen.downloader

import android.content.Context
import androidx.navigation.NavActionBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import cc.evderen.cinemana.R

/*
 * Destinations and actions that a tab's navigation graph shares with the other tabs: the video
 * details page and the show-more page. The pages are named by class, as the fragment navigator
 * creates them by name when they are opened.
 */

/** The action from destination to the show-more page (the listing of a search, group or franchise). */
fun addSearchAction(destination: FragmentDestinationBuilder, sourceId: Int) {
    destination.action(R.id.showMoreFragment) {
        destinationId = R.id.showMoreFragment
        navOptions { popUpTo(sourceId) { inclusive = false } }
    }
}

/** The action to the video details page; the back stack is kept down to the page sourceId. */
class DetailsActionConfig(private val sourceId: Int) : (NavActionBuilder) -> Unit {
    override fun invoke(action: NavActionBuilder) {
        action.destinationId = R.id.videoDetailsFragment
        action.navOptions { popUpTo(sourceId) { inclusive = false } }
    }
}

/** The video details page, which every tab opens. */
fun addSharedDestinations(graph: NavGraphBuilder) {
    graph.addDestination(
        FragmentNavigator.Destination(graph.provider.getNavigator(FragmentNavigator::class.java)).apply {
            id = R.id.videoDetailsFragment
            setClassName("cc.evderen.downloader.VideoInfoFragment")
        }
    )
    // The staff page of a person of the details page's cast and crew (VideoInfoFragment.navigateToActor).
    graph.addDestination(
        FragmentNavigator.Destination(graph.provider.getNavigator(FragmentNavigator::class.java)).apply {
            id = 5103
            setClassName("cc.evderen.downloader.StaffInfoFragment")
        }
    )
    // The season sheet of the details page's "show more" (SeasonFragment), over the page.
    graph.addDestination(
        DialogFragmentNavigator.Destination(graph.provider.getNavigator(DialogFragmentNavigator::class.java)).apply {
            id = R.id.episodesFragment
            setClassName("cc.evderen.downloader.ExternalSeasonFragment")
        }
    )
}

/** The show-more page, titled with the app's name. */
fun addLabeledDestinations(graph: NavGraphBuilder, context: Context) {
    graph.addDestination(
        FragmentNavigator.Destination(graph.provider.getNavigator(FragmentNavigator::class.java)).apply {
            id = R.id.showMoreFragment
            label = context.getString(R.string.app_name)
            setClassName("cc.evderen.downloader.ShowMoreFragment")
        }
    )
}
