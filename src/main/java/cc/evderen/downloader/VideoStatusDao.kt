/*
 * Data-access contract for per-video status rows keyed by an id string. It reads and observes a
 * row and records state changes such as paused, queued, started, finished or failed. It also
 * tracks size and progress and deletes single rows or all of them.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.videostatus.VideoStatusEntity
import kotlinx.coroutines.flow.Flow

interface VideoStatusDao: BaseDao<VideoStatusEntity> {
    fun getStatus(id: String): VideoStatusEntity?

    /** Keeps the video's status row as one the user has watched (history). */
    fun saveStatus(id: String)

    fun observeStatus(id: String): Flow<VideoStatusEntity?>

    fun pause(id: String)

    fun resume(id: String)

    fun cancel(id: String)

    fun markFinished(id: String)

    fun markStarted(id: String)

    fun markFailed(id: String)

    fun markQueued(id: String)

    suspend fun getSize(id: String): Long

    suspend fun updateProgress(id: String, progress: Long): Int

    fun getProgress(id: String): Int

    fun delete(id: String)
    fun insert(entity: VideoStatusEntity)
    fun contains(id: String): Boolean
    fun remove(id: String)
    fun isPaused(id: String): Boolean
    suspend fun clearAll()
}
