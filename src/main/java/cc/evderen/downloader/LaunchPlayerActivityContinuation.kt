package cc.evderen.downloader

/**
 * Keeps the suspended state of launchPlayerActivity so the function can resume with the saved
 * slots and label.
 */
class LaunchPlayerActivityContinuation(
    val owner: DownloadItemsFragment,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
    var firstArg: Any? = null
    var secondArg: Any? = null
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit marks this call as a resumption of the suspended function.
        labelBits = labelBits or 0x80000000.toInt()

        // Re-enters launchPlayerActivity with this object as the continuation and null as the
        // second argument.
        return DownloadItemsFragment.launchPlayerActivity(
            owner,
            null,
            this,
        )
    }
}
