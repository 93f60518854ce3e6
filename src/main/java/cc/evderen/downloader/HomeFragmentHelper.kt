package cc.evderen.downloader

import android.view.View
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem
import cc.evderen.cinemana.domain.models.local.home_page.VideosGroup

/**
 * Turns taps in the home rows into the home screen's actions: a slider page or a row's video opens
 * the details, the slider's action button starts the player, franchises and groups open their
 * listings, see-more opens the section or the collections.
 */
class HomeFragmentHelper(val state: HomeState) {
    val sliderItemsListener: SliderActionHandler = object : SliderActionHandler {
        override fun onVideoAction(videoModel: VideoModel, view: View?) = state.openPlayer(videoModel, view)

        override fun onVideoSelected(videoModel: VideoModel, view: View?) = state.openVideoDetails(videoModel, view)
    }

    val seeMoreListener: HomeState get() = state

    val videoItemsListener: VideoActionHandler = object : VideoActionHandler {
        override fun onVideoAction(videoModel: VideoModel, view: View?) = state.openVideoDetails(videoModel, view)
    }

    val collectionsListener: FranchiseClickListener = object : FranchiseClickListener {
        override fun onFranchiseClick(franchiseItem: FranchiseItem) = state.onFranchiseClick(franchiseItem)
    }

    val groupsListener: GroupClickListener = object : GroupClickListener {
        override fun onGroupClick(group: VideosGroup) = state.onGroupClick(group)
    }
}
