/*
 * Holds the comments sheet's list of comments as a Resource and changes it after each edit, delete
 * or new comment, keeping the previous data while a load runs or fails. Requests go through
 * subscribe, which registers each subscription with the store's disposables. Failures of edit,
 * delete and report show an error message through the navigator when one is set. The nested
 * classes bundle the API, the account and the mapper that the sheet and the rules loading use.
 */
package cc.evderen.downloader

import androidx.lifecycle.MutableLiveData
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.mapper.CommentMapper
import cc.evderen.cinemana.domain.models.local.Comment
import cc.evderen.usermanagement.UserManagement
import io.reactivex.Single

/**
 * State of the comments sheet: the video's comments, the logged-in user's id (their own comments
 * can be edited or deleted), and the edit, delete and report requests. The sheet itself sends
 * the load and add requests through commentRepository / videoRepository.
 */
class CommentsViewModel(
    val userManager: UserManagement,
    api: ApiServices = ApiServices.create(),
    mapper: DtoMappers,
) : ViewModelStore<CommentsView>() {

    /** The comment rules' request and the mapper of its answer (ObserveLoginStateAction loads them). */
    class RulesUseCases(val source: RulesSource, val mapper: DtoMappers)

    class RulesSource(private val api: ApiServices) {
        fun load() = api.getCommentsRules()
    }

    /** The API, the account and the DTO mapper the comment requests use. */
    class CommentsRepository(val api: ApiServices, val userManager: UserManagement) {
        val mapper = Mapper()

        fun <T> schedule(single: Single<T>): Single<T> = RxUtils.schedule(single)
    }

    class Mapper {
        private val commentMapper = CommentMapper()

        fun map(comment: CommentApi): Comment = commentMapper.mapDtoToDomain(comment)

        fun map(comments: List<CommentApi>): List<Comment> = comments.map { commentMapper.mapDtoToDomain(it) }
    }

    var videoNb: String = ""
    val comments = MutableLiveData<Resource<List<Comment>>>()
    /**
     * Read once from userManager when the view model is built.
     */
    val user = MutableLiveData<String?>(userManager.getUserId())
    val commentRepository = CommentsRepository(api, userManager)
    /**
     * The same object as commentRepository, under a second name.
     */
    val videoRepository = commentRepository
    val videoInfoUseCases = RulesUseCases(RulesSource(api), mapper)

    /** The comment rules (CommentsRules), once loaded. */
    val items = MutableLiveData<Resource<Any>>()

    fun <T> subscribe(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        // When disposables is null the argument is not evaluated, so the request is never
        // subscribed.
        disposables?.add(single.subscribe({ onSuccess(it) }, { onError(it) }))
    }

    fun <T> load(single: Single<T>, liveData: MutableLiveData<Resource<T>>) {
        // Earlier data stays during loading and after an error, so five shown comments remain
        // while a reload runs or fails.
        liveData.value = Resource(Resource.Status.LOADING, liveData.value?.data)
        subscribe(single, { liveData.value = Resource(Resource.Status.SUCCESS, it) },
            { liveData.value = Resource(Resource.Status.ERROR, liveData.value?.data, it) })
    }

    fun onCommentAdded(comment: Comment) {
        // The new comment goes first; with no current data the list holds just that comment.
        comments.value = Resource(Resource.Status.SUCCESS, listOf(comment) + comments.value?.data.orEmpty())
    }

    fun updateComment(comment: Comment, text: String) {
        val request = commentRepository.api.editComment(userManager.getUserId(), comment.commentNb, text)
        // The edited comment replaces any entry with the same commentNb in place, keeping the
        // order; with no match the list is unchanged.
        subscribe(RxUtils.schedule(request.map { commentRepository.mapper.map(it) }), { updated ->
            comments.value = Resource(Resource.Status.SUCCESS,
                comments.value?.data.orEmpty().map { if (it.commentNb == updated.commentNb) updated else it })
        }, { navigatorRef?.get()?.showMessage(R.string.error) })
    }

    fun deleteComment(comment: Comment) {
        val request = commentRepository.api.deleteComment(userManager.getUserId(), comment.commentNb)
        subscribe(RxUtils.schedule(request), {
            // Every entry with the deleted comment's number is dropped from the list.
            comments.value = Resource(Resource.Status.SUCCESS,
                comments.value?.data.orEmpty().filter { it.commentNb != comment.commentNb })
        }, { navigatorRef?.get()?.showMessage(R.string.error) })
    }

    fun reportComment(comment: Comment) {
        val request = commentRepository.api.reportComment(userManager.getUserId(), comment.commentNb, "")
        // A successful report changes no state.
        subscribe(RxUtils.schedule(request), { }, { navigatorRef?.get()?.showMessage(R.string.error) })
    }
}
