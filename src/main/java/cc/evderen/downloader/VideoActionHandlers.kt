/*
 * Answers to the details page's like, dislike, favourite and watch-later taps. The bindings change
 * the video's marks and counts before sending, so an accepted answer only makes the page redraw
 * them; a refused one reloads the user's marks from the server.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.user.LogoutResponse

open class VideoMarkHandler(val viewModel: VideoInfoViewModel) : (LogoutResponse) -> Unit {
    override fun invoke(response: LogoutResponse) {
        if (response.success) viewModel.videoLiveData.reemit() else viewModel.refreshState()
    }
}

class FavoriteResponseHandler(viewModel: VideoInfoViewModel) : VideoMarkHandler(viewModel)

class LikeResponseHandler(viewModel: VideoInfoViewModel) : VideoMarkHandler(viewModel)

class DislikeResponseHandler(viewModel: VideoInfoViewModel) : VideoMarkHandler(viewModel)

class WatchLaterResultCallback(viewModel: VideoInfoViewModel) : VideoMarkHandler(viewModel)
