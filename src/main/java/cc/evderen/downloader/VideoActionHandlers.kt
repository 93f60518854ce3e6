/*
 * Answers to the details page's like, dislike, favourite and watch-later taps. The bindings change
 * the video's marks and counts before sending, so an accepted answer only makes the page redraw
 * them; a refused one reloads the user's marks from the server.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.user.LogoutResponse
import cc.evderen.cinemana.domain.models.remote.user.LogoutResponseApi

open class VideoMarkHandler(val viewModel: VideoInfoViewModel) : (LogoutResponse) -> Unit {
    override fun invoke(response: LogoutResponse) {
        if (response.success) viewModel.videoLiveData.reemit() else viewModel.refreshState()
    }
}

class FavoriteResponseHandler(viewModel: VideoInfoViewModel) : VideoMarkHandler(viewModel)

class LikeResponseHandler(viewModel: VideoInfoViewModel) : VideoMarkHandler(viewModel)

class DislikeResponseHandler(viewModel: VideoInfoViewModel) : VideoMarkHandler(viewModel)

class WatchLaterResultCallback(viewModel: VideoInfoViewModel) : VideoMarkHandler(viewModel)

/** The watchlist add answer: the video is in the watchlist once the server accepts it. */
class WatchlistAddedHandler(val viewModel: VideoInfoViewModel) : (LogoutResponseApi) -> Unit {
    override fun invoke(response: LogoutResponseApi) {
        viewModel.watchlistLiveData.value = Resource(Resource.Status.SUCCESS, response.success)
    }
}

/** The watchlist remove answer: the video is out of the watchlist once the server accepts it. */
class WatchlistRemovedHandler(val viewModel: VideoInfoViewModel) : (LogoutResponseApi) -> Unit {
    override fun invoke(response: LogoutResponseApi) {
        viewModel.watchlistLiveData.value = Resource(Resource.Status.SUCCESS, !response.success)
    }
}
