/*
 * Queues a video for download by running EnqueueVideoCoroutine with an optional PauseWorker.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.domain.models.local.VideoModel
import kotlinx.coroutines.launch

internal class EnqueueVideoAction(
    private val application: CinemanaApplication,
) : Function2<VideoModel, PauseWorker?, Unit> {

    override fun invoke(videoModel: VideoModel, pw: PauseWorker?) {
        // Runs in the application-wide scope, so the work is not tied to the lifetime of any
        // screen.
        application.applicationScope.launch {
            EnqueueVideoCoroutine(application, pw, videoModel)
        }
    }

}
