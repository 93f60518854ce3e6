package cc.evderen.downloader

/**
 * Insert shared by the app's Room DAOs.
 */
interface BaseDao<T> {
    suspend fun insertItem(item: T)
}
