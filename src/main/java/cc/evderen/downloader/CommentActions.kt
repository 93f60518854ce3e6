package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.Comment

/**
 * What a comment row offers (CommentsAdapter): report someone else's comment, edit or delete
 * one's own.
 */
interface CommentActions {
    fun showReportDialog(comment: Comment)
    fun showUpdateDialog(comment: Comment)
    fun showDeleteDialog(comment: Comment)
}
