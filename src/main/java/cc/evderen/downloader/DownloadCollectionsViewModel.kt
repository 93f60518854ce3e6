/*
 * Exposes the downloads DAO's live collection items as a LiveData of DownloadGroup lists,
 * converted through LiveDataMapper with CollectionsMapFunction.
 */
package cc.evderen.downloader

import androidx.lifecycle.LiveData

class DownloadCollectionsViewModel(val downloadCollectionsUseCases: DownloadsDaoHolder) :
    BaseViewModel<Any>() {
    var collections: LiveData<List<DownloadGroup>> =
        LiveDataMapper.map(
            downloadCollectionsUseCases.downloadsDao.getLiveCollectionItems(),
            CollectionsMapFunction()
        )
}
