package cc.evderen.downloader.data.db

import cc.evderen.downloader.AppDatabase
import cc.evderen.downloader.DownloadsDao
import cc.evderen.downloader.SqlCallback
import cc.evderen.downloader.SqlDatabase

abstract class DownloadsDatabase : AppDatabase() {
    abstract fun downloadsDao(): DownloadsDao
    class DatabaseCallback : SqlCallback {
        /**
         * Only delegates to the superclass; no rows are seeded when the database is created.
         */
        override fun onCreate(db: SqlDatabase) {
            super.onCreate(db)
        }
    }
}
