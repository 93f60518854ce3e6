/*
 * Handles a logout response by doing nothing with it.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.user.LogoutResponse

object LogoutResponseHandler : (LogoutResponse) -> Unit {
    override fun invoke(p1: LogoutResponse) = Unit
}
