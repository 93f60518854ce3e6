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
      // The download record is deleted (this page has no player of its own to release).
      val viewModel = fragment.viewModel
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
