package cc.evderen.downloader

import android.view.View
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem
import cc.evderen.cinemana.domain.models.local.home_page.VideosGroup

/**
 * The home screen as its view model and list see it: where taps lead, the service banner and
 * refreshing.
 */
interface HomeState : HomeCallbacks, MessageSink {
    override val listeners: HomeFragmentHelper? get() = HomeFragmentHelper(this)

    fun onGroupClick(group: VideosGroup)

    fun onFranchiseClick(item: FranchiseItem)

    fun openPlayer(videoModel: VideoModel, view: View?)

    fun openVideoDetails(videoModel: VideoModel, view: View?)

    fun handleStatusAndFinish(status: ServiceStatus)

    fun showServiceBanner(status: ServiceStatus.ComponentStatus.DegradedStatus)

    fun scrollToTopIfIdle()

    fun refreshContent()

    fun showMoreForSection(items: List<VideoModel>?, title: String?)

    fun openCollections()

    /** The user logged out: the page loads again for a guest. */
    fun onLogout() = refreshContent()

    /** The service is down: the status screen replaces the app. */
    fun onServiceDown(status: ServiceStatus.OutageStatus) = handleStatusAndFinish(status)

    /** The service works with trouble: the banner says so. */
    fun onServiceDegraded(status: ServiceStatus.ComponentStatus.DegradedStatus) = showServiceBanner(status)
}
