/*
 * Each test writes an old database file by hand at one schema version and then reads it through
 * the app's own DAO, so the app's database has to open that file and bring it up to date.
 * oldDatabase builds the file in a fixed order: create the version-1 tables, replay the earlier
 * migration steps, insert rows and stamp the version. Only after that does a test touch
 * app.downloadDao. The last test does the same for the download engine's file and reads it back
 * through the engine's repository.
 */
package cc.evderen.cinemana.downloads

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.downloader.AppComponentImpl
import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.DownloadDatabaseSchema
import cc.evderen.downloader.SchemaMigrations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An install updated from an older app: its database, left at each earlier version, opens through
 * the app's own database (its migrations run on first use) with the downloads it held.
 */
@RunWith(RobolectricTestRunner::class)
class DatabaseUpgradeTest {
    private val app = RuntimeEnvironment.getApplication() as CinemanaApplication

    /** The migrations of the app's database, in order: 1 -> 2, 2 -> 3, 3 -> 4, 4 -> 5. */
    private val steps = listOf(DownloadDatabaseSchema.MIGRATION_1_2, DownloadDatabaseSchema.schemaMigration,
        SchemaMigrations.EarlyStep(), SchemaMigrations.LateStep())

    /** Leaves the named database file at the version: version 1's tables moved on by the steps below it; then fill. */
    private fun oldDatabase(name: String, version: Int, create: (SupportSQLiteDatabase) -> Unit, fill: (SupportSQLiteDatabase) -> Unit) {
        // A helper pinned at version 1, so a new file gets onCreate and later versions come only
        // from the replayed steps.
        val helper = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(app).name(name)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: SupportSQLiteDatabase) = create(db)
                    // Left empty: this helper always asks for version 1, and no upgrade is meant
                    // to run here.
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build())
        // Opening for write creates the file and runs create on it.
        val db = helper.writableDatabase
        // Only the app's file gets steps, and take(version - 1) picks how many: version 1 runs
        // none, version 4 runs the first three (1 -> 2, 2 -> 3, 3 -> 4).
        if (name == "localDatabase.db") steps.take(version - 1).forEach { it.migrate(db) }
        // Filling comes after the steps, so each test's INSERT has to match that version's
        // columns, e.g. 15 values at version 1 but 18 at version 2.
        fill(db)
        // The stamped version is what the app's database sees on opening, and so where its
        // migrations start.
        db.version = version
        // Closed here so the file is complete on disk before the app's database reads it.
        helper.close()
    }

    private fun appDatabaseAt(version: Int, fill: (SupportSQLiteDatabase) -> Unit) = oldDatabase("localDatabase.db", version, {
        it.execSQL("CREATE TABLE CollectionItem (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, image TEXT NOT NULL)")
        it.execSQL("CREATE TABLE DownloadItem (id TEXT NOT NULL, downloadTaskId INTEGER NOT NULL, downloadedTime INTEGER NOT NULL, thumbUrl TEXT NOT NULL, path TEXT NOT NULL, url TEXT NOT NULL, size TEXT NOT NULL, translationLocalPath TEXT, translationFile TEXT, translartionURL TEXT, qualityName TEXT, finished INTEGER NOT NULL, paused INTEGER NOT NULL, error INTEGER NOT NULL, title TEXT NOT NULL, PRIMARY KEY(id))")
    }, fill)

    /** Room reads the app's database off the main thread. */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Each row becomes id, title, path and collection id as text, so one assertEquals checks all
     * four; "0" is the unfiled value.
     */
    private fun downloads() = io { app.downloadDao.getAllDownloads() }.map { listOf(it.id, it.title, it.path, it.collectionID.toString()) }

    @Test
    fun version1() {
        // Values in version-1 column order: the 5 is downloadTaskId and the subtitle path sits in
        // translationLocalPath.
        appDatabaseAt(1) { it.execSQL("INSERT INTO DownloadItem VALUES ('77', 5, 0, 't.jpg', '77.mp4', 'u', '10', '77.srt', null, null, '720p', 1, 0, 0, 'Paper Moons')") }
        // The collection id comes out 0, not the task id 5 that held the second column.
        assertEquals(listOf(listOf("77", "Paper Moons", "77.mp4", "0")), downloads())
        // The subtitle path, a column of the row at version 1, comes back as the item's single
        // subtitle.
        assertEquals("77.srt", io { app.downloadDao.getCombinedItem("77") }.subtitles.single().file)
    }

    @Test
    fun version2() {
        appDatabaseAt(2) {
            // The collection goes in first, so the download's collection id 4 names a row that
            // exists.
            it.execSQL("INSERT INTO CollectionItem (id, name, image) VALUES (4, 'Weekend', 'w.jpg')")
            it.execSQL("INSERT INTO DownloadItem VALUES ('78', 4, 6, 0, 't.jpg', '78.mp4', 'u', '10', '78.srt', null, null, '480p', 1, 0, 0, '', 'Orbit of Glass', 0)")
        }
        assertEquals(listOf(listOf("78", "Orbit of Glass", "78.mp4", "4")), downloads())
        // getDownloadById, given the collection's id, returns the collection, whose name survived.
        assertEquals("Weekend", io { app.downloadDao.getDownloadById(4) }!!.name)
    }

    @Test
    fun version2WithoutSubtitleOrQuality() {
        // With null subtitle and quality columns, no subtitle is made for the item.
        appDatabaseAt(2) { it.execSQL("INSERT INTO DownloadItem VALUES ('81', 0, 7, 0, 't.jpg', '81.mp4', 'u', '10', null, null, null, null, 1, 0, 0, '', 'No Subs', 0)") }
        assertEquals(listOf(listOf("81", "No Subs", "81.mp4", "0")), downloads())
        assertEquals(0, io { app.downloadDao.getCombinedItem("81") }.subtitles.size)
    }

    @Test
    fun version3() {
        // The doubled quote is SQL escaping, and it reads back as one apostrophe.
        appDatabaseAt(3) { it.execSQL("INSERT INTO CinemanaDownloadItem (id, title, path, isSpecial) VALUES ('79', 'Grandmother''s Kitchen', '79.mp4', '1')") }
        assertEquals(listOf(listOf("79", "Grandmother's Kitchen", "79.mp4", "0")), downloads())
        assertEquals("1", io { app.downloadDao.getAllDownloads() }.single().special)
    }

    @Test
    fun version4() {
        appDatabaseAt(4) {
            it.execSQL("INSERT INTO CinemanaDownloadItem (id, title, path) VALUES ('80', 'Episode 1', '80.mp4')")
            // At version 4 subtitles live in their own table, linked by parentId to the download's
            // id.
            it.execSQL("INSERT INTO TranslationDB (id, parentId, file) VALUES ('s80', '80', '80.srt')")
        }
        assertEquals(listOf(listOf("80", "Episode 1", "80.mp4", "0")), downloads())
        assertEquals("80.srt", io { app.downloadDao.getCombinedItem("80") }.subtitles.single().file)
    }

    /** The download engine's own database (version 2) from its version 1. */
    @Test
    fun downloadsVersion1() {
        // No steps run for this file: create alone gives the engine's version 1.
        oldDatabase("downloads.db", 1, {
            it.execSQL("CREATE TABLE Downloads (task_id INTEGER NOT NULL, external_id TEXT NOT NULL, progress_bytes INTEGER NOT NULL, title TEXT NOT NULL, url TEXT NOT NULL, img TEXT NOT NULL, path TEXT NOT NULL, size_bytes INTEGER NOT NULL, status INTEGER NOT NULL, last_updated TEXT NOT NULL, PRIMARY KEY(task_id))")
        }) { it.execSQL("INSERT INTO Downloads VALUES (9, '1002', 100, 'Paper Moons', 'u', '', '1002_720.mp4', 100, 3, '')") }
        val repo = (AppHolder.instance as AppComponentImpl).downloadsRepoProvider.get()
        val stored = io { repo.dao.findByExternalId("1002") }!!
        // Task id, title and path all survive the engine's own migration.
        assertEquals(listOf(9, "Paper Moons", "1002_720.mp4"), listOf(stored.taskId, stored.title, stored.path))
    }
}
