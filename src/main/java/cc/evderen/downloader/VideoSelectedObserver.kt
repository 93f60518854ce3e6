/*
 * Function object that, given a video, stores it in the view model as a successful Resource and
 * then asks the navigator to show it.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel

class VideoSelectedObserver(
    private val viewModel: VideoInfoViewModel,
) : (VideoModel) -> Unit {
    override fun invoke(model: VideoModel) {
        viewModel.videoResource.value = Resource(Resource.Status.SUCCESS, model)
        viewModel.getNavigator().revalidateViews(model)
    }
}
