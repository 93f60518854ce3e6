package cc.evderen.downloader

import kotlinx.coroutines.flow.Flow

/**
 * Room DAO of the downloader's Downloads table (one row per task id and external id).
 */
interface DownloadsDao {

    suspend fun getById(id: Int): Download?

    fun observeAll(): Flow<List<Download>>

    suspend fun deleteById(id: Int)

    suspend fun insert(item: Download)

    suspend fun findByExternalId(externalId: String): Download?

    suspend fun hasAny(): Boolean?

    suspend fun getAll(): List<Download>

    suspend fun getAllDownloads(): List<Download>

    suspend fun updateDownload(download: Download)

    /** Same row as getById: the download of this FileDownloader task id. */
    suspend fun findById(id: Int): Download?

    /** The download of the video with this id (external_id). */
    suspend fun getDownloadById(id: String): Download?

    suspend fun first(externalId: String): Download?

    suspend fun insertAll(downloads: List<Download>)

    /** Downloads that are pending, started or in progress. */
    suspend fun countActiveDownloads(): Int

    /** Downloads that ended in an error and may be restarted. */
    suspend fun getStoppedDownloads(): List<Download>
}
