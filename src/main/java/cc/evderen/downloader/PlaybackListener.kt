/*
 * Receives callbacks about chunks, byte counts and progress, pause and suspend state, and the
 * start, completion, cancellation or failure of the work.
 */
package cc.evderen.downloader

interface PlaybackListener {
    fun onChunkReady(scene: SkipScene?, hasNext: Boolean)
    fun onSizeKnown(totalBytes: Long)
    fun onChunkAdded(scene: SkipScene?)
    fun onBytesChanged(current: Long, total: Long)
    fun onPauseChanged(paused: Boolean)
    fun onSuspendChanged(suspended: Boolean)
    fun onCancel()
    fun onFailure(message: PlaybackEvent?)
    fun onProgress(current: Long, total: Long)
    fun onStart()
    fun onComplete()
}
