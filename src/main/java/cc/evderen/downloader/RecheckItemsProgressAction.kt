/*
 * A suspend action that looks up each video in the view model's state in the status DAO. It
 * applies any stored status entity through the status mapper, then writes a new list back into the
 * same state object.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.videostatus.VideoStatusEntity
import cc.evderen.cinemana.domain.models.local.VideoModel
import kotlinx.coroutines.CoroutineScope

class RecheckItemsProgressAction(
    private val viewModel: VideoInfoViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val current = viewModel.relatedVideos.value
        // When the state holds no value, nothing is read or written.
        if (current != null) {
            val statusHelper = viewModel.useCases
            val videos: MutableList<VideoModel> =
                viewModel.relatedVideos.value?.data?.toMutableList() ?: ArrayList()
            // Re-applies the stored watch status to every video that has one.
            videos.map { model ->
                val entity: VideoStatusEntity? = statusHelper.videoStatusDao.getStatus(model.nb)
                // Videos with no stored status entity are passed over unchanged.
                entity?.let {
                    model.applyStatusEntity(statusHelper.mapper, it)
                }
            }
            // A fresh mutable copy is assigned to data on the existing state value, rather than a
            // new state value being set.
            current.data = videos.toMutableList()
        }
    }
}
