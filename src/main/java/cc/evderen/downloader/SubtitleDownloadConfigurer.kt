/*
 * A function object that, applied to a PlayerEventsBuilder, registers a subtitle state-change
 * handler and a download-cancelled handler on ready, both given the same scope.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.Subtitle
import cc.evderen.cinemana.utils.download.DownloadActionsHandlerScope

class SubtitleDownloadConfigurer(
    val scope: DownloadActionsHandlerScope,
    val subtitle: Subtitle
) : (PlayerEventsBuilder) -> Unit {

    override fun invoke(builder: PlayerEventsBuilder) {
        builder.onStateChanged(SubtitleStateChangeHandler(scope, subtitle))
        builder.onReady(DownloadCanceledHandler(scope))
    }
}
