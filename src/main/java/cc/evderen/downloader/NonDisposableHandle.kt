package cc.evderen.downloader

object NonDisposableHandle : DisposableHandle, ChildHandle {
    override fun dispose() {} // do nothing
    /**
     * Returns false, so a child's cancellation is never handled here.
     */
    override fun childCancelled(cause: Throwable): Boolean = false
    override fun toString(): String = "NonDisposableHandle"
}
