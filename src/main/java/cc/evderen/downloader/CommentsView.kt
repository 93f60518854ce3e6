package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.Comment

/**
 * The comments sheet as its view model sees it: send the typed comment, drop a deleted one.
 */
interface CommentsView : MessageSink {
    fun postComment()
    fun removeComment(comment: Comment)

    /** No dialog of another screen reports back to the sheet. */
    override fun onDismissed() = Unit
}
