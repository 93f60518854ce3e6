package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.Quality

class StartDownloadAction(
    private val fragment: VideoInfoFragment,
    private val quality: Quality,
) : () -> Unit {
    override fun invoke() {

        val stream = quality.url

        val internetDownload = VideoInfoFragment.castingEnabled

        // Posts a VideoStreamEvent carrying the fragment's video and the selected quality's URL.
        EventDispatcher.getInstance().post(
            VideoStreamEvent(
                fragment.videoModel,
                stream,
                0L,
                fragment.requireContext()
            )
        )
    }
}
