package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel

/** Where a screen listens to the download updates of the videos it shows. */
object DownloadEvents {
    val listeners = Listeners()

    class Listeners {
        var onDownloadUpdate: ((VideoModel, Download) -> Unit)? = null
    }
}
