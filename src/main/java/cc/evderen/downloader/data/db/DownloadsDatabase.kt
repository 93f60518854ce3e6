/*
 * Room database declaration that exposes the downloads DAO, with a creation callback adding
 * nothing beyond the default behavior.
 */
package cc.evderen.downloader.data.db

import androidx.room.RoomDatabase
import cc.evderen.downloader.DownloadsDao
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class DownloadsDatabase : RoomDatabase() {
    abstract fun downloadsDao(): DownloadsDao
    class DatabaseCallback : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
        }
    }
}
