/*
 * On a response, removes the video from the current list data and re-emits the list. If the list
 * is then empty, both the resource status and listStatus become EMPTY. The navigator is told about
 * the removal in every case.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.user.LogoutResponse

class RemoveVideoAction(
   @JvmField val viewModel: VideoListViewModel,
   @JvmField val video: VideoModel
) : (LogoutResponse) -> Unit {
   override fun invoke(response: LogoutResponse) {
      viewModel.videos.value?.data?.remove(video)
      viewModel.videos.reemit()
      viewModel.videos.currentData().isNullOrEmpty().takeIf { it }
         ?.let {
            viewModel.videos.value?.status = Resource.Status.EMPTY
            viewModel.listStatus.postValue(Resource.Status.EMPTY)
         }
      viewModel.getNavigator().onVideoRemoved()
   }
}
