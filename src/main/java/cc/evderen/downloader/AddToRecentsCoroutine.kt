/*
 * Saves the given video to the recents list on the IO dispatcher, using the search repository held
 * by the SearchViewModel.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.VideoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddToRecentsCoroutine(
    private val viewModel: SearchViewModel,
    private val videoModel: VideoModel,
) {

    suspend fun run() {
        val repository = viewModel.searchRepository
        withContext(Dispatchers.IO) {
            SaveRecentVideoCoroutine(videoModel, repository).run()
        }
    }

}
