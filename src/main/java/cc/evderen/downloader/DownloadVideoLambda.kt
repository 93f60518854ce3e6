/*
 * Builder step that attaches a DownloadVideoCallback for the held manager and video to the request
 * builder it receives.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel

class DownloadVideoLambda(manager: VideoDownloadManager, video: VideoModel) :
  (DownloadRequestBuilder) -> Unit {
  @JvmField
  val downloadManager = manager
  @JvmField
  val video = video
  override fun invoke(builder: DownloadRequestBuilder) {
    builder.addCallback(DownloadVideoCallback(downloadManager, video))
  }
}
