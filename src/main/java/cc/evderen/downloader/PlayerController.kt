/*
 * A message sink that can also be released, refreshed and cancelled.
 */
package cc.evderen.downloader

interface PlayerController : MessageSink {
  fun release()

  fun refresh()

  fun cancel()
}
