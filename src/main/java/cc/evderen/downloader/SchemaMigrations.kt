package cc.evderen.downloader

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The app database's migrations after 2 -> 3: 3 -> 4 rebuilds the download and video tables
 * (MigrationV3ToV4Action), 4 -> 5 renames the subtitles table (StartV4ToV5Migration).
 */
object SchemaMigrations {
    class EarlyStep : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            MigrationV3ToV4Action(database).invoke(DatabaseMigrations.MigrationScope())
        }
    }

    class LateStep : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            StartV4ToV5Migration(database).invoke(DatabaseMigrations.MigrationScope())
        }
    }
}
