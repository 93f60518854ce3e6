package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Creates a collection with the name in the holder and files the download item in it. */
class NewCollectionCoroutine(
    private val owner: DownloadItemsFragment,
    private val item: CinemanaDownloadItem,
    private val collectionName: DisposableHolder<*>,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AddItemToNewCollectionLambda(owner.viewModel.downloadItemsUseCases, collectionName.value.toString(), item)()
    }
}
