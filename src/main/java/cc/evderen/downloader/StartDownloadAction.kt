/*
 * Posts a StartDlnaCastEvent on the default EventBus with the fragment's video model, the
 * quality's url, 0L and the fragment's context. requireContext throws if the fragment is detached.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.Quality
import org.greenrobot.eventbus.EventBus

class StartDownloadAction(
    private val fragment: VideoInfoFragment,
    private val quality: Quality,
) : () -> Unit {
    override fun invoke() {

        val stream = quality.url

        val internetDownload = VideoInfoFragment.castingEnabled

        EventBus.getDefault().post(
            StartDlnaCastEvent(
                fragment.videoModel,
                stream,
                0L,
                fragment.requireContext()
            )
        )
    }
}
