package cc.evderen.downloader

import cc.evderen.cinemana.utils.download.DownloadActionsHandlerScope

/** Offers the scope's video qualities for a new download; the picked one becomes the video's wanted quality. */
class QualityFilterHandler(private val scope: DownloadActionsHandlerScope) : (QualityFilter.Builder) -> Unit {
    override fun invoke(builder: QualityFilter.Builder) {
        builder.filter.qualities = scope.videoModel.qualities
        builder.filter.onQualitySelected = { scope.videoModel.wantedQuality = it }
    }
}
