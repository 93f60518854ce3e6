package cc.evderen.downloader

import androidx.navigation.NavController
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.ui.home_fragment.ShowMorePageDataType

/**
 * What the search screens and their filter dialog ask of the fragment that shows them.
 */
interface FilterNavigator {
    fun navigateToFilters() {}

    fun navigateBack() {}

    fun onSearchResults(list: List<VideoModel>, text: String) {}

    fun getLanguage2(): String = ""

    fun refreshIfNeeded() {}

    fun resetFilters() {}

    companion object {
        /** Opens the show-more page for the given data. */
        @JvmStatic
        fun openShowMore(navController: NavController, dataType: ShowMorePageDataType) {
            navController.navigateToShowMore(dataType)
        }
    }
}
