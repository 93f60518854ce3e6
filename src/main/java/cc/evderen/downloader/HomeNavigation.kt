package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigatorExtras
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.ui.home_fragment.ShowMorePageDataType

/**
 * Opens the show-more page; the page reads what to list from its ShowMoreDataType argument.
 */
fun NavController.navigateToShowMore(dataType: ShowMorePageDataType) {
    navigate(R.id.showMoreFragment, bundleOf("ShowMoreDataType" to dataType))
}

/**
 * Opens the video's details page, its thumbnail shared with the page under the video's id.
 */
fun NavController.navigateToDetails(thumb: View, videoModel: VideoModel) {
    navigateToPlayer(thumb, videoModel, Bundle())
}

/**
 * Opens the video's details page with extra arguments (LAUNCH_PLAYER_ARG starts the player
 * there at once).
 */
fun NavController.navigateToPlayer(thumb: View, videoModel: VideoModel, args: Bundle) {
    thumb.transitionName = videoModel.nb
    args.putParcelable("VideoModelArg", videoModel)
    navigate(R.id.videoDetailsFragment, args, null, FragmentNavigatorExtras(thumb to videoModel.nb))
}
