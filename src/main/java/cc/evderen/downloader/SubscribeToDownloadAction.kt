/*
 * A builder callback that passes an ExternalIdUpdateAction for the fragment and video to the
 * player's onReady.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel

class SubscribeToDownloadAction (private val viewModel: VideoInfoFragment, private val model: VideoModel) : (PlayerEventsBuilder) -> Unit {
    override fun invoke(it: PlayerEventsBuilder) {
        it.onReady(ExternalIdUpdateAction(viewModel, model))
    }
}
