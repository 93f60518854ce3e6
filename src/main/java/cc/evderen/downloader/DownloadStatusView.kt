/*
 * Callbacks a view implements to show download loading, progress, status text and item state.
 */
package cc.evderen.downloader

interface DownloadStatusView : MessageSink {
  fun onLoadStarted()
  fun onProgressChanged(progress: Int)
  suspend fun fetchStatusText(state: Int): String
  fun <T : Any?> showItemState(item: T, state: Int)
}
