package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem

/**
 * What the downloads screens do with the stored downloads: read the downloaded videos and the
 * collections, file a video in a collection, remove a video, and update a download task.
 */
class DownloadItemsUseCases(val itemDao: DownloadItemDao, private val downloadsDao: DownloadsDao) {

    /** The stored videos and collections as the screens read them. */
    val database = Source(itemDao)

    val dao get() = database

    suspend fun removeItemFromDB(externalId: String) = itemDao.deleteItemByVideoId(externalId)

    suspend fun updateItem(item: Download?) {
        if (item != null) downloadsDao.updateDownload(item)
    }

    /** Stores the collection and returns its id (its position). */
    suspend fun insertCollection(collection: DownloadGroup): Int = itemDao.insertDownload(collection).toInt()

    suspend fun updateDownloadItem(item: CinemanaDownloadItem) = itemDao.updateCinemanaItem(item)

    /** The download task of the stored video with this id, or null. */
    suspend fun downloadOf(externalId: String) = downloadsDao.findByExternalId(externalId)

    class Source(private val itemDao: DownloadItemDao) {
        fun getDownloadItemsLiveData() = itemDao.getLiveDownloadItems()

        fun getDownloadItemsStream() = itemDao.observeAllDownloads()

        fun getCollectionsWithItems(): List<DownloadsCollectionWithItems>? = itemDao.getCollectionItems()
    }
}
