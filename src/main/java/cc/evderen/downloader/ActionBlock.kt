package cc.evderen.downloader

/**
 * Runs on the receiving builder: onReceive is called first, then forceCompleted is set.
 */
val ActionBlock: ActionBuilder.() -> Unit = {
    onReceive(FullyExecuting)
    forceCompleted = 4102
}
