/*
 * Shows a video's comments in a bottom sheet and lets the user post, report, edit or delete them.
 * On view creation, the video number comes from the arguments, its comments are loaded into the
 * view model and an initially empty adapter is attached. The report, update and delete dialogs are
 * each built on first use and reused afterwards. pickedComment is set before every show, so the
 * dialog buttons act on the comment most recently chosen. Posting sends the request through the
 * view model's comment repository and reports the outcome through the view model or a message.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.Comment
import cc.evderen.downloader.ViewVisibility.fitBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog

class CommentsFragment : BaseFragment<FragmentCommentsBinding, CommentsView, CommentsViewModel>(R.layout.fragment_comments),
    MessageSink,
    CommentsView,
    CommentActions {
    override fun getBindingHandler(): CommentsView = this
    override val viewModelClass: Class<CommentsViewModel> = CommentsViewModel::class.java
    fun getViewModel(): CommentsViewModel = safeViewModel
    /**
     * Checks the lateinit field first, so callers can ask before the view model is set without
     * hitting an uninitialized-property exception.
     */
    fun viewModelOrNull(): CommentsViewModel? = if (::safeViewModel.isInitialized) safeViewModel else null


    @Suppress("UNCHECKED_CAST")
    val comments: List<Comment>
        get() {
            // Reads the view model on every access, so it reflects the latest load. When no data
            // has been loaded yet, the result is an empty list.
            return getViewModel().comments.value?.data as List<Comment>? ?: emptyList()
        }

    private lateinit var commentsAdapter: CommentsAdapter
    override fun showMessage(i: Int) {
        super<MessageSink>.showMessage(i)
    }

    private lateinit var updateCommentDialogView: DialogCommentUpdateLayoutBinding
    private var deleteCommentDialog: AlertDialog? = null
    private var updateCommentDialog: AlertDialog? = null
    private var reportCommentDialog: AlertDialog? = null

    /** The comment the open dialog acts on: each dialog is built once, and each opening sets it. */
    private lateinit var pickedComment: Comment


    override fun removeComment(comment: Comment) {
        // Matches by commentNb, not by object equality. Only the position of the first match is
        // notified, and no match notifies nothing.
        comments.filter { it.commentNb == comment.commentNb }.let {
            if (it.isNotEmpty())
                commentsAdapter.notifyItemRemoved(comments.indexOf(it[0]))
        }
    }

    /**
     * Posting requires a logged-in user, and empty input is not sent. The field is cleared either
     * way; a failed request puts the text back into an empty field and says so.
     */
    override fun postComment() {
        if (getViewModel().userManager.isLoggedIn) {
            binding!!.inputComment.editText?.text?.let {
                if (it.isNotEmpty()) {
                    val viewModel = getViewModel()
                    val comment = it.toString()
                    val repository = viewModel.commentRepository
                    val videoNb = viewModel.videoNb
                    // The user id comes from the repository's user manager, and the text is
                    // captured before the field is cleared below.
                    val request = repository.api.addComment(repository.userManager.getUserId(), videoNb, comment)
                    val mapper = repository.mapper
                    viewModel.subscribe(
                        repository.schedule(request.map { response -> mapper.map(response) }),
                        { result -> viewModel.onCommentAdded(result) },
                        {
                            // Restores the text only if the field is still empty, so anything
                            // typed since the failed post is kept.
                            binding?.inputComment?.editText?.let { field -> if (field.text.isNullOrEmpty()) field.setText(comment) }
                            showMessage(R.string.error)
                        }
                    )
                }
            }
            // Runs right after the request is started, before its result arrives. A failure
            // refills the field later from the error callback.
            binding!!.inputComment.editText?.setText("")
        } else {
            showMessage(R.string.login_message)
        }
    }

    override fun showReportDialog(comment: Comment) {
        pickedComment = comment
        // The positive button reads pickedComment when clicked, not when built, so the one reused
        // dialog reports whichever comment was passed in last.
        if (reportCommentDialog == null) {
            reportCommentDialog = AlertDialog.Builder(requireContext())
                .setCancelable(true)
                .setTitle(getString(R.string.report))
                .setMessage(getString(R.string.report_comment_question))
                .setPositiveButton(
                    getString(R.string.txt_yes)
                ) { dialog, _ ->
                    getViewModel().reportComment(pickedComment)
                    dialog?.dismiss()
                }
                .setNegativeButton(getString(R.string.txt_no)) { dialog, _ ->
                    dialog?.dismiss()
                }.create()

        }
        reportCommentDialog?.show()
    }

    override fun showUpdateDialog(comment: Comment) {
        pickedComment = comment
        if (updateCommentDialog == null) {
            // The layout is inflated only together with the first dialog, and later calls reuse
            // both.
            updateCommentDialogView =
                DataBindingUtil.inflate(layoutInflater, R.layout.dialog_comment_update_layout, null, false)

            updateCommentDialog =
                AlertDialog.Builder(requireContext())
                    .setCancelable(true)
                    .setView(updateCommentDialogView.root)
                    .create()
            updateCommentDialogView.updateButton.setOnClickListener {
                getViewModel().updateComment(
                    pickedComment,
                    updateCommentDialogView.commentText.editText?.text.toString()
                )
                updateCommentDialog?.dismiss()
                // Both buttons empty the field. Each new opening refills it with the chosen
                // comment's text before showing.
                updateCommentDialogView.commentText.editText?.text?.clear()
            }
            updateCommentDialogView.cancelButton.setOnClickListener {
                updateCommentDialog?.dismiss()
                updateCommentDialogView.commentText.editText?.text?.clear()
            }
        }
        updateCommentDialogView.commentText.editText?.setText(comment.comment)
        updateCommentDialog?.show()
    }


    override fun showDeleteDialog(comment: Comment) {
        pickedComment = comment
        if (deleteCommentDialog == null) {
            deleteCommentDialog = AlertDialog.Builder(requireContext())
                .setCancelable(true)
                .setTitle(getString(R.string.delete_comment))
                .setMessage(getString(R.string.delete_comment_question))
                .setPositiveButton(
                    getString(R.string.txt_yes)
                ) { dialog, _ ->
                    getViewModel().deleteComment(pickedComment)
                    dialog?.dismiss()
                }
                .setNegativeButton(getString(R.string.txt_no)) { dialog, _ ->
                    dialog?.dismiss()
                }.create()

        }
        deleteCommentDialog?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            (this@CommentsFragment.dialog as? BottomSheetDialog)
                ?.fitBottomSheet(
                    commentsRoot
                )
            // A missing argument leaves the video number empty, and that empty number is what the
            // comment request below uses.
            getViewModel().videoNb = requireArguments().getString("VideoIDArg") ?: ""
            runOnce("COMMENTS_RULES_INTRO_KEY") {
                ObserveLoginStateAction(this@CommentsFragment)()
            }
            val viewModel = getViewModel()
            val repository = viewModel.videoRepository
            val request = repository.api.getComments(viewModel.videoNb)
            val mapper = repository.mapper
            // Results land in viewModel.comments, which the comments getter reads.
            viewModel.load(RxUtils.schedule(request.map { response -> mapper.map(response) }), viewModel.comments)
            commentsAdapter =
                CommentsAdapter(ArrayList<Comment>(), getViewModel().user.value, this@CommentsFragment)
            recyclerComment.adapter = commentsAdapter
        }
    }
}
