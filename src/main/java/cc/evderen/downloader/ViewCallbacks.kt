/*
 * Extends MessageSink with seven parameterless action hooks that a view can call back into.
 */
package cc.evderen.downloader

interface ViewCallbacks : MessageSink {
    fun onRetry()
    fun onDismiss()
    fun onRefresh()
    fun onSelect()
    fun onBack()
    fun onConfirm()
    fun onCancel()
}
