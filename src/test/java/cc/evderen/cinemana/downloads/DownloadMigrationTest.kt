/*
 * Builds a version-1 download table by hand in an in-memory SQLite database, then runs the schema
 * migrations in order: MIGRATION_1_2, schemaMigration, then the early and late steps. One finished
 * row and one paused row go in. The assertions expect only the finished row to come out, as an
 * item filed under the collection taken from its stored video model, with its subtitle path moved
 * into SubtitleDb.
 */
package cc.evderen.cinemana.downloads

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import cc.evderen.downloader.SchemaMigrations
import cc.evderen.downloader.DownloadDatabaseSchema
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Upgrading an old install: finished downloads of version 1 survive the moves to versions 2 to 5 and land in their series collection. */
@RunWith(RobolectricTestRunner::class)
class DownloadMigrationTest {

    @Test
    fun oldFinishedEpisodeMovesIntoItsSeriesCollection() {
        val db = openVersion1()
        db.execSQL("CREATE TABLE CollectionItem (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, image TEXT NOT NULL)")
        db.execSQL("CREATE TABLE DownloadItem (id TEXT NOT NULL, downloadTaskId INTEGER NOT NULL, downloadedTime INTEGER NOT NULL, thumbUrl TEXT NOT NULL, path TEXT NOT NULL, url TEXT NOT NULL, size TEXT NOT NULL, translationLocalPath TEXT, translationFile TEXT, translartionURL TEXT, qualityName TEXT, finished INTEGER NOT NULL, paused INTEGER NOT NULL, error INTEGER NOT NULL, title TEXT NOT NULL, PRIMARY KEY(id))")
        // Values follow the CREATE column order: path 'a/77.mp4', translationLocalPath 'a/77.srt',
        // finished 1. Row 78 has finished 0 and paused 1 and is expected to be dropped, hence the
        // count of 1 below.
        db.execSQL("INSERT INTO DownloadItem VALUES ('77', 5, 0, 't.jpg', 'a/77.mp4', 'u', '10', 'a/77.srt', null, null, '720p', 1, 0, 0, 'Show')")
        db.execSQL("INSERT INTO DownloadItem VALUES ('78', 6, 0, 't.jpg', 'a/78.mp4', 'u', '10', null, null, null, '720p', 0, 1, 0, 'Show')")

        DownloadDatabaseSchema.MIGRATION_1_2.migrate(db)
        // This UPDATE must come after MIGRATION_1_2, which adds the videoFile column it writes.
        // The JSON's rootSeries 1520 is the expected collection id, and the title "My Show ,
        // Episode 3" is expected back as "My Show Episode 3".
        db.execSQL("UPDATE DownloadItem SET videoFile = ? WHERE id = '77'",
            arrayOf("{\"title\":\"My Show , Episode 3\",\"videoModel\":{\"kind\":\"2\",\"nb\":\"77\",\"episodeNummer\":\"3\",\"season\":\"1\",\"rootSeries\":\"1520\"}}"))
        DownloadDatabaseSchema.schemaMigration.migrate(db)
        SchemaMigrations.EarlyStep().migrate(db)
        SchemaMigrations.LateStep().migrate(db)

        db.query("SELECT id, title, season, episodeNumber, collectionID, path FROM CinemanaDownloadItem").use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(listOf("77", "My Show Episode 3", "1", "3", "1520", "a/77.mp4"), (0..5).map { i -> it.getString(i) })
        }
        db.query("SELECT id, name FROM DownloadsCollectionItem").use {
            it.moveToFirst()
            assertEquals(1520, it.getInt(0))
            assertEquals("My Show Episode 3", it.getString(1))
        }
        db.query("SELECT file FROM SubtitleDb WHERE parentId = '77'").use {
            it.moveToFirst()
            assertEquals("a/77.srt", it.getString(0))
        }
    }

    /**
     * A null name gives an in-memory database. Version 1 with empty callbacks leaves the whole
     * schema to the test's own CREATE statements.
     */
    private fun openVersion1(): SupportSQLiteDatabase =
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication()).name(null)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: SupportSQLiteDatabase) {}
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        ).writableDatabase
}
