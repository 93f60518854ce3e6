/*
 * Binds a list of comments to recycled rows and routes each row's buttons to a CommentActions. The
 * adapter holds the mutable list it was built with, and setComments replaces its contents in
 * place. userId, which callers can change, decides for each row whether edit and delete or report
 * show; a new value applies at the next bind.
 */
package cc.evderen.downloader

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.Comment

/**
 * Rows of the comments sheet (item_video_info_comment): author, text and date; the user's own
 * comments offer edit and delete, the others report.
 */
class CommentsAdapter(
    val comments: MutableList<Comment>,
    var userId: String?,
    private val actions: CommentActions,
) : RecyclerView.Adapter<CommentsAdapter.Holder>() {

    class Holder(val binding: ItemVideoInfoCommentBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_video_info_comment, parent, false))

    override fun getItemCount(): Int = comments.size

    /** Shows list in place of the current rows. */
    fun setComments(list: List<Comment>) {
        comments.clear()
        comments.addAll(list)
        // Every row is rebound, since the whole list may have changed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val comment = comments[position]
        // A null or empty userId makes no comment the user's own, so every row offers report; "42"
        // against a comment by "42" shows edit and delete.
        val own = !userId.isNullOrEmpty() && comment.userId == userId
        holder.binding.run {
            userName.text = comment.userName
            commentText.text = comment.comment
            commentDate.text = comment.date
            editButton.visibility = if (own) View.VISIBLE else View.GONE
            deleteButton.visibility = if (own) View.VISIBLE else View.GONE
            reportButton.visibility = if (own) View.GONE else View.VISIBLE
            // Listeners are set on every bind because holders are recycled; each one captures this
            // position's comment.
            editButton.setOnClickListener { actions.showUpdateDialog(comment) }
            deleteButton.setOnClickListener { actions.showDeleteDialog(comment) }
            reportButton.setOnClickListener { actions.showReportDialog(comment) }
        }
    }
}
