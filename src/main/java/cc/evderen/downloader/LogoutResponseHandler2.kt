package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.user.LogoutResponse

class LogoutResponseHandler2(private val owner: VideoInfoViewModel):  (LogoutResponse) -> Unit {
    override fun invoke(response: LogoutResponse) {
        // The response content is ignored; only owner.updates is posted.
        UiEvents.post(owner.updates)
    }
}
