/*
 * Callback that detaches the sink held in store, reading store.target at each call.
 */
package cc.evderen.downloader

class DetachAction(@JvmField val store: SinkHolder<MessageSink>) : () -> Unit {
    override fun invoke() {
        detach(store.target)
    }
}
