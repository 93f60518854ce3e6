package cc.evderen.downloader

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import cc.evderen.cinemana.domain.models.local.VideoModel

/**
 * Navigation the list pages share: open a video's details page from its thumbnail, and hand a
 * result back to the page below the current one.
 */
object VideoNavigator {
    @JvmStatic
    fun navigate(navController: NavController, thumb: View, videoModel: VideoModel) =
        navController.navigateToDetails(thumb, videoModel)

    @JvmStatic
    fun navigateToVideoInfo(navController: NavController, thumb: View, videoModel: VideoModel) =
        navController.navigateToDetails(thumb, videoModel)

    /** Puts value under key in the saved state of the page below fragment's; that page observes the key. */
    @JvmStatic
    fun publishResult(fragment: Fragment, key: String, value: Any?) {
        fragment.findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
    }
}
