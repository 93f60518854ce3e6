package cc.evderen.downloader

/**
 * An abstract ListNode that requires release, state, callback and cursor methods. onStart is an
 * optional no-op hook.
 */
abstract class SessionTask : ListNode() {
    abstract fun release()
    abstract fun getState(): Any?
    abstract fun setCallback(l: ClosedSignal<*>)
    abstract fun createCursor(mode: ListNode.Preparation): Marker
    open fun onStart() {}
}
