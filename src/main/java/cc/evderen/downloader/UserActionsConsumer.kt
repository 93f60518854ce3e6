package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.user.LogoutResponse
import io.reactivex.functions.Consumer

/**
 * After a user action the server accepted, keeps the video on the device with a status row
 * (UserActionsUseCases.insertVideoWithStatus). kind names the action that was sent.
 */
class UserActionsConsumer(
    private val useCases: UserActionsUseCases,
    private val entity: VideoEntity,
    val kind: Int,
) : Consumer<LogoutResponse> {
    override fun accept(response: LogoutResponse) {
        if (response.success) useCases.insertVideoWithStatus(entity)
    }
}
