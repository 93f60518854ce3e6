/*
 * Holds DAOs for home-page data; its one operation clears stored video statuses and video models.
 */
package cc.evderen.downloader

import android.content.Context
import cc.evderen.usermanagement.UserManagement

class HomeUseCases(
    context: Context,
    val videoModelDao: VideoModelDao,
    val videoStatusDao: VideoStatusDao,
    userManagement: UserManagement,
) {

    suspend fun clearVideosStatusesTable() {
        // Statuses are cleared before models, each call finishing before the next.
        videoStatusDao.clearAll()
        videoModelDao.clearAll()
    }
}
