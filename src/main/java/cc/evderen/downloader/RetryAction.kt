/*
 * Returns a callback that posts an error status to the owner's loading state.
 */
package cc.evderen.downloader

fun RetryAction(owner: BaseViewModel<MessageSink>): () -> Unit = {
    owner.loadingState.postErrorStatus()
}
