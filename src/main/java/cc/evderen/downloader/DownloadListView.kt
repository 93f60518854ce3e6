/*
 * Contract for a pausable, resumable and releasable download list that reports to a ServiceStatus
 * listener and acts as a message sink.
 */
package cc.evderen.downloader

interface DownloadListView : MessageSink {
    fun isPaused(): Boolean

    fun release()
    fun setListener(listener: ServiceStatus)
    fun resume()
}
