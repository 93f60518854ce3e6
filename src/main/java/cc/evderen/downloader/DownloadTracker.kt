package cc.evderen.downloader

/**
 * Passes a video's download events (by the video's nb) to the screen showing that video, if any
 * has set the listener.
 */
object DownloadTracker {
    val instance get() = this

    var listener: ((String) -> Unit)? = null

    fun handle(nb: String) {
        listener?.invoke(nb)
    }

    fun onCanceledOrDeleted(nb: String) {
        listener?.invoke(nb)
    }
}
