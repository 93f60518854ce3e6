/*
 * Reacts to any logout response by making the owner's live data reemit; the response itself is
 * ignored.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.user.LogoutResponse

class LogoutCallback2(val owner: VideoInfoViewModel) : (LogoutResponse) -> Unit {
    override fun invoke(response: LogoutResponse) {
        owner.liveData.reemit()
    }
}
