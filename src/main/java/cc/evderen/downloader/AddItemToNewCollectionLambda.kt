/*
 * Creates a collection named collectionName on the IO dispatcher, then points the given download
 * item at it by setting collectionID to the returned position and saving the item through the
 * repository.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddItemToNewCollectionLambda(
    private val repository: DownloadItemsUseCases,
    private val collectionName: String,
    private val item: CinemanaDownloadItem
) {
    suspend operator fun invoke() {
        val collectionPosition = withContext(Dispatchers.IO) {
            CreateCollectionCoroutine(collectionName, repository).invokeSuspend()
        }
        item.collectionID = collectionPosition.position
        repository.updateDownloadItem(item)
    }
}
