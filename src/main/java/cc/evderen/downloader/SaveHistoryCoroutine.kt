/*
 * Suspend body that removes a video from the viewer's history. It issues markAsWatched through
 * userManagementCall, but only when the video's id is in historyVideoIds and the use cases report
 * its status as saved. RemoveSuccessCallback is passed as the success handler, and errors go to
 * ErrorLogger, which passes the throwable to Logs.logE.
 */
@file:Suppress("INVISIBLE_REFERENCE", "ABSTRACT_CLASS_MEMBER_NOT_IMPLEMENTED", "ACCIDENTAL_OVERRIDE", "INCONSISTENT_TYPE_PARAMETER_VALUES")
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.user.LogoutResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Lambda

@DebugMetadata(
    c = "cc.evderen.cinemana.player.CinemanaVideoPlayerViewModel\$removeFromHistory\$1\$1",
    f = "CinemanaVideoPlayerViewModel.kt",
    l = [],
    m = "invokeSuspend"
)
class SaveHistoryCoroutine(
    val viewModel: VideoPlayerViewModel,
    val videoModel: VideoModel,
    continuation: Continuation<*>?,
) : KotlinLambda(2, continuation), (Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val coroutine = SaveHistoryCoroutine(viewModel, videoModel, continuation as Continuation<*>?)
        // invoke returns Unit whatever invokeSuspend produced.
        coroutine.invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Both conditions must hold; otherwise nothing is sent and the method just returns Unit.
        if (viewModel.historyVideoIds
                .contains(videoModel.videoId) && viewModel.userActionsUseCases.isVideoStatusSaved(videoModel.videoId)
        ) {
            viewModel.userManagementCall(
                viewModel.userActionsUseCases.markAsWatched(
                    videoModel
                ), RemoveSuccessCallback(viewModel, videoModel), ErrorLogger
            )
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SaveHistoryCoroutine(viewModel, videoModel, completion) as Continuation<Unit>

    class RemoveSuccessCallback(
        val viewModel: VideoPlayerViewModel,
        val videoModel: VideoModel,
    ) : Lambda<Unit>(1), (LogoutResponse) -> Unit {
        override fun invoke(response: LogoutResponse) {
            // Removes the id so the local history set no longer lists this video; the response
            // content is ignored.
            viewModel.historyVideoIds.remove(videoModel.videoId)
        }
    }

    object ErrorLogger : FunctionReferenceImpl(1, Logs::class.java, "logE", "logE(Ljava/lang/Throwable;)V", 1),
        (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Logs.logE(error)
        }
    }
}
