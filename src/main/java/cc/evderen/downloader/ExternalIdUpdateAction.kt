package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel
import kotlinx.coroutines.launch

public class ExternalIdUpdateAction(
  val fragment: VideoInfoFragment,
  val video: VideoModel
) :
  Function0<Unit> {
  override fun invoke(): Unit {
    fun invokeSuspend(): Unit {
      // The player is released only when the binding exists; the download record is deleted either
      // way.
      if (fragment.isBindingReady(fragment)) {
        VideoInfoFragment.bindingOf(fragment).playerContainer.playerView.releasePlayer()
      }
      val viewModel = fragment.getViewModel() as VideoInfoViewModel
      val videoId = video.nb
      // The delete runs on the view model scope, so it may finish after invoke returns.
      viewModel.scope().launch {
        viewModel.downloadItemDao.deleteItemByVideoId(videoId)
      }

    }

    invokeSuspend()
    return Unit
  }

}
