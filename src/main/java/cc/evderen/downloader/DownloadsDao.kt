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
}
