/*
 * Declares data access for stored downloads on top of BaseDao for CinemanaDownloadItem rows. Reads
 * come as plain lists for one-off queries, LiveData for UI observers or Flowable for reactive
 * streams, and suspend members run from coroutines. Downloads are written and fetched as
 * DownloadGroup, and can also be read back as combined items or as collections with their items.
 */
package cc.evderen.downloader

import androidx.lifecycle.LiveData
import io.reactivex.Flowable
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import cc.evderen.cinemana.data.db.downloads.CombinedDownloadItem
import cc.evderen.cinemana.data.db.downloads.SubtitleDb

interface DownloadItemDao : BaseDao<CinemanaDownloadItem> {

    fun getAllDownloads(): List<CinemanaDownloadItem>

    fun getLiveDownloadItems(): LiveData<List<CinemanaDownloadItem>>

    fun observeAllDownloads(): Flowable<List<CinemanaDownloadItem>>

    suspend fun insertDownload(download: DownloadGroup): Long

    suspend fun updateDownload(download: DownloadGroup)

    suspend fun deleteItemByVideoId(videoId: String)

    suspend fun updateCinemanaItem(item: CinemanaDownloadItem)

    /**
     * Takes a nullable id and returns a nullable group.
     */
    suspend fun getDownloadById(downloadId: Int?): DownloadGroup?

    suspend fun deleteDownloadById(itemId: Int?)

    suspend fun getCombinedItem(id: String): CombinedDownloadItem

    fun getCombinedItems(collectionId: Int): List<CombinedDownloadItem>

    fun getCollectionItems(): List<DownloadsCollectionWithItems>

    fun getLiveCollectionItems(): LiveData<List<DownloadsCollectionWithItems>>

    suspend fun insertCollectionItem(item: SkippableScene)

    /** Removes the stored scene of the video parentId that runs from start to end. */
    suspend fun deleteScene(parentId: String, start: Long, end: Long)

    suspend fun insertSubtitle(subtitle: SubtitleDb)
}
