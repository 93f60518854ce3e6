package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.user.LogoutResponse
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * After the server took a video into the user's history, keeps the video on the device with its
 * status row, then passes the server's answer on. kind names the action that was sent.
 */
class HistoryInsertFunction(
    private val useCases: UserActionsUseCases,
    private val entity: VideoEntity,
    val kind: Int,
) : Function<LogoutResponse, Single<LogoutResponse>> {
    override fun apply(response: LogoutResponse): Single<LogoutResponse> {
        if (response.success) {
            useCases.insertVideoWithStatus(entity)
            useCases.videoStatusDao.saveStatus(entity.nb)
        }
        return Single.just(response)
    }
}
