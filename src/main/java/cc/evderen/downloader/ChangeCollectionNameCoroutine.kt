/*
 * Renames a download collection as a suspend call, running the rename on the IO dispatcher with
 * the view model's use cases.
 */
package cc.evderen.downloader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangeCollectionNameCoroutine(
    private val viewModel: DownloadCollectionsViewModel,
    private val newName: String,
    private val collection: DownloadCollection) {
    suspend operator fun invoke(){
        val useCases = viewModel.downloadCollectionsUseCases
        withContext(Dispatchers.IO) {
            collection.renameCollection(newName, useCases)
        }
    }
}
