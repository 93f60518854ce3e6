/*
 * One-shot task that reports a stream reset to the connection's observer, then removes that stream
 * from pendingStreams while holding the connection's lock.
 */
package cc.evderen.downloader

class CloseAndRemoveTask(
  name: String,
  what: Boolean,
  taskName: String,
  daemon: Boolean,
  val owner: Http2Connection,
  val key: Int,
  val listener: ErrorCode
) : TaskBase(taskName, daemon) {
  override fun runOnce(): Long {
    owner.resetObserver.onReset(key, listener)
    synchronized(owner) { owner.pendingStreams.remove(key) }
    return -1L
  }
}
