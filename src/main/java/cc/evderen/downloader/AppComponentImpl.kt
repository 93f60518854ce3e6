/*
 * Builds the download engine's objects lazily, at most once per instance, and hands them out
 * through Provider fields. The first request for the download manager also builds the database,
 * repository, storage helper and notification helper it depends on.
 */
package cc.evderen.downloader

import android.app.NotificationManager
import android.content.Context
import androidx.room.Room
import cc.evderen.downloader.data.db.DownloadsDatabase
import com.liulishuo.filedownloader.FileDownloader
import javax.inject.Provider

/**
 * The download engine's object graph, kept in AppHolder.instance: one downloads database,
 * repository, notification helper and DownloadManager (over FileDownloader) per process.
 */
class AppComponentImpl(context: Context) : MarkerInterface {
    private val app = context.applicationContext

    /**
     * Built on first use. The repository and downloadsDaoProvider both read this one database.
     */
    private val database by lazy { Room.databaseBuilder(app, DownloadsDatabase::class.java, "downloads.db").build() }
    private val repository by lazy { DownloadRepository(database.downloadsDao()) }
    private val notificationUtils by lazy { NotificationUtils(repository, app, app.getSystemService(NotificationManager::class.java)) }
    private val storageUtils by lazy { StorageUtils(repository) }
    private val downloadManager by lazy {
        // FileDownloader is set up with the application context before its instance is taken.
        FileDownloader.setup(app)
        DownloadManager(app, FileDownloader.getImpl(), repository, DownloadStateListener2(storageUtils, notificationUtils, app), storageUtils)
    }

    val downloadsRepoProvider = Provider { repository }
    val downloadsDaoProvider = Provider { database.downloadsDao() }
    val notificationUtilsProvider = Provider { notificationUtils }
    val notificationManagerProvider = Provider { app.getSystemService(NotificationManager::class.java) }
    val downloadManagerProvider = Provider { downloadManager }
    /**
     * The same lazy DownloadManager is handed out as the manager, as the settings and as the
     * download DAO, so all of these providers return one object.
     */
    val managerProvider = downloadManagerProvider
    val settingsProvider = Provider<DownloadSettings> { downloadManager }
    val downloadDaoProvider = Provider<DownloadDao> { downloadManager }
}
