package cc.evderen.downloader

import android.content.Context
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import cc.evderen.cinemana.R

/** The destinations of the standalone downloads screen: the list of downloaded videos (7101), its start. */
object DownloadsGraph {
    fun addDestinations(builder: NavGraphBuilder, context: Context) {
        builder.addDestination(
            FragmentNavigator.Destination(builder.provider.getNavigator(FragmentNavigator::class.java)).apply {
                id = 7101
                label = context.getString(R.string.downloads_title)
                setClassName(DownloadItemsFragment::class.java.name)
            }
        )
    }
}
