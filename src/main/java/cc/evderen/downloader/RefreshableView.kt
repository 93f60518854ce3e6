/*
 * Message sink that also lets callers start its hide timer.
 */
package cc.evderen.downloader

interface RefreshableView : MessageSink {
    fun startHideTimer()
}
