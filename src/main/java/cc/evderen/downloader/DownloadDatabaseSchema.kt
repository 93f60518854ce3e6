/*
 * Holds the SQL that creates the download and catalog tables and moves data between schema
 * versions, with each string built lazily on first read and then reused. The create statements use
 * IF NOT EXISTS, so running one twice leaves the table as it is. MIGRATION_1_2 runs its statements
 * directly, while collectionMigrationSql, cinemanaMigrationSql and translationMigrationSql are
 * strings for a caller to execute. Each INSERT ... SELECT needs both its source and its target
 * table to exist, so the matching create statement must run first. The object also keeps one
 * shared pendingDownloads list and one lazily made DownloadMigration2To3.
 */
package cc.evderen.downloader

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem

object DownloadDatabaseSchema {
    /**
     * Every column is NOT NULL with a default of "" or 0, so an insert that names only some
     * columns, as cinemanaMigrationSql does, fills the rest from the defaults. A second row with
     * an existing id fails on the primary key. trimIndent only drops the blank first and last
     * lines, since the body starts at column zero.
     */
    val cinemanaDownloadItemTableSql: String by lazy {
            """
CREATE TABLE IF NOT EXISTS `CinemanaDownloadItem` (
	`id` TEXT NOT NULL DEFAULT "",
	`downloadTaskId` INTEGER NOT NULL DEFAULT 0,
	`title` TEXT NOT NULL DEFAULT "",
	`stars` TEXT NOT NULL DEFAULT "",
	`kind` TEXT NOT NULL DEFAULT "",
	`sizeMB` INTEGER NOT NULL DEFAULT 0,
	`season` TEXT NOT NULL DEFAULT "",
	`imgObjUrl` TEXT NOT NULL DEFAULT "",
	`filmRating` TEXT NOT NULL DEFAULT "",
	`tvShowRating` TEXT NOT NULL DEFAULT "",
	`path` TEXT NOT NULL DEFAULT "",
	`episodeNumber` TEXT NOT NULL DEFAULT "",
	`isSpecial` TEXT NOT NULL DEFAULT "",
	`useParentImg` TEXT NOT NULL DEFAULT "",
	`parentSkipping` TEXT NOT NULL DEFAULT "",
	`collectionID` INTEGER NOT NULL DEFAULT 0,
	`imgThumbObjUrl` TEXT NOT NULL DEFAULT "",
	`qualityName` TEXT NOT NULL DEFAULT "",
	`rootEpisode` TEXT NOT NULL DEFAULT "",
	`hasIntroSkipping` INTEGER NOT NULL DEFAULT 0,
	`episodeFlag` TEXT NOT NULL DEFAULT "",
	`lastUpdated` TEXT NOT NULL DEFAULT "",
	`skippingDurations_start` TEXT NOT NULL DEFAULT "",
	`skippingDurations_end` TEXT NOT NULL DEFAULT "",
	PRIMARY KEY(`id`)
)
            """.trimIndent()
    }

    /**
     * id is AUTOINCREMENT, but collectionMigrationSql inserts explicit ids. SQLite accepts them,
     * and later automatic ids continue above the largest one used.
     */
    val downloadsCollectionTableSql: String by lazy {
            """
CREATE TABLE IF NOT EXISTS `DownloadsCollectionItem` (
	`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
	`name` TEXT NOT NULL DEFAULT "",
	`image` TEXT NOT NULL DEFAULT ""
)
            """.trimIndent()
    }

    /**
     * Rows inserted without name, type or extension get "arabic", "ar" and "srt".
     * translationMigrationSql sets only id, parentId and file, so every migrated subtitle gets
     * these values and a downloadTaskId of 0.
     */
    val translationTableSql: String by lazy {
            """
CREATE TABLE IF NOT EXISTS `TranslationDB` (
	`id` TEXT NOT NULL DEFAULT "",
	`parentId` TEXT NOT NULL DEFAULT "",
	`downloadTaskId` INTEGER NOT NULL DEFAULT 0,
	`name` TEXT NOT NULL DEFAULT "arabic",
	`type` TEXT NOT NULL DEFAULT "ar",
	`extension` TEXT NOT NULL DEFAULT "srt",
	`file` TEXT NOT NULL DEFAULT "",
	PRIMARY KEY(`id`)
)
""".trimIndent()
    }

    /**
     * Scenes refer to their owner only through the parentId text, with no foreign key, so deleting
     * an owner leaves its scene rows in place.
     */
    val skippableSceneTableSql: String by lazy {
            """
CREATE TABLE IF NOT EXISTS `SkippableSceneDB` (
	`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
	`parentId` TEXT NOT NULL DEFAULT "",
	`start` INTEGER NOT NULL DEFAULT 0,
	`end` INTEGER NOT NULL DEFAULT 0,
	`controlLevel` TEXT NOT NULL DEFAULT ""
)
            """.trimIndent()
    }

    /**
     * Keyed by nb, which video_status.videoId references. Columns such as finished, watched and
     * isMock are INTEGER defaulting to 0, while most others are TEXT defaulting to "".
     */
    val videoModelTableSql: String by lazy {
            """
CREATE TABLE IF NOT EXISTS `video_model` (
	`nb` TEXT NOT NULL DEFAULT "",
	`enTitle` TEXT NOT NULL DEFAULT "",
	`arTitle` TEXT NOT NULL DEFAULT "",
	`otherTitle` TEXT NOT NULL DEFAULT "",
	`stars` TEXT NOT NULL DEFAULT "",
	`fileFile` TEXT NOT NULL DEFAULT "",
	`arContent` TEXT NOT NULL DEFAULT "",
	`enContent` TEXT NOT NULL DEFAULT "",
	`mDate` TEXT NOT NULL DEFAULT "",
	`year` TEXT NOT NULL DEFAULT "",
	`kind` TEXT NOT NULL DEFAULT "",
	`season` TEXT NOT NULL DEFAULT "",
	`img` TEXT NOT NULL DEFAULT "",
	`imgThumb` TEXT NOT NULL DEFAULT "",
	`imgMediumThumb` TEXT NOT NULL DEFAULT "",
	`imgObjUrl` TEXT NOT NULL DEFAULT "",
	`imgMediumThumbObjUrl` TEXT NOT NULL DEFAULT "",
	`filmRating` TEXT NOT NULL DEFAULT "",
	`tvShowRating` TEXT NOT NULL DEFAULT "",
	`episodeNummer` TEXT NOT NULL DEFAULT "",
	`rate` TEXT NOT NULL DEFAULT "",
	`isSpecial` TEXT NOT NULL DEFAULT "",
	`itemDate` TEXT NOT NULL DEFAULT "",
	`duration` TEXT NOT NULL DEFAULT "",
	`imdbUrlRef` TEXT NOT NULL DEFAULT "",
	`rootSeries` TEXT NOT NULL DEFAULT "",
	`useParentImg` TEXT NOT NULL DEFAULT "",
	`showComments` INTEGER NOT NULL DEFAULT 0,
	`episodeFlag` TEXT NOT NULL DEFAULT "",
	`trailer` TEXT NOT NULL DEFAULT "",
	`isMock` INTEGER NOT NULL DEFAULT 0,
	`audioStreamNumber` TEXT NOT NULL DEFAULT "",
	`parentSkipping` TEXT NOT NULL DEFAULT "",
	`collectionID` INTEGER NOT NULL DEFAULT 0,
	`isDeleted` TEXT NOT NULL DEFAULT "",
	`imgThumbObjUrl` TEXT NOT NULL DEFAULT "",
	`ratingImg` TEXT NOT NULL DEFAULT "",
	`arTranslationFilePath` TEXT NOT NULL DEFAULT "",
	`hasIntroSkipping` INTEGER NOT NULL DEFAULT 0,
	`videoLikesNumber` TEXT NOT NULL DEFAULT "",
	`videoDisLikesNumber` TEXT NOT NULL DEFAULT "",
	`videoCommentsNumber` INTEGER NOT NULL DEFAULT 0,
	`videoViewsNumber` TEXT NOT NULL DEFAULT "",
	`itemOrderList` TEXT NOT NULL DEFAULT "",
	`listId` TEXT NOT NULL DEFAULT "",
	`listSortOrder` TEXT NOT NULL DEFAULT "",
	`castable` TEXT NOT NULL DEFAULT "",
	`publishDate` TEXT NOT NULL DEFAULT "",
	`episodeDesc` TEXT NOT NULL DEFAULT "",
	`qualityName` TEXT NOT NULL DEFAULT "",
	`customArTitle` TEXT NOT NULL DEFAULT "",
	`customEnTitle` TEXT NOT NULL DEFAULT "",
	`finished` INTEGER NOT NULL DEFAULT 0,
	`url` TEXT NOT NULL DEFAULT "",
	`downloadTaskId` INTEGER NOT NULL DEFAULT 0,
	`downloadedTime` INTEGER NOT NULL DEFAULT 0,
	`size` TEXT NOT NULL DEFAULT "",
	`description` TEXT NOT NULL DEFAULT "",
	`isAddedToWatchLater` INTEGER NOT NULL DEFAULT 0,
	`watched` INTEGER NOT NULL DEFAULT 0,
	PRIMARY KEY(`nb`)
)
""".trimIndent()
    }

    /**
     * IF NOT EXISTS makes a repeat run a no-op, and the index takes the name `nb` from the column
     * it covers.
     */
    val videoModelIndexSql: String by lazy { "CREATE INDEX IF NOT EXISTS `nb` ON `video_model` (`nb`)" }

    /**
     * When SQLite foreign-key enforcement is on, videoId must match an existing video_model nb.
     * With NO ACTION, deleting or rekeying a referenced video fails instead of cascading.
     */
    val videoStatusTableSql: String by lazy {
            """
CREATE TABLE IF NOT EXISTS `video_status` (
	`id` TEXT NOT NULL DEFAULT "",
	`videoId` TEXT NOT NULL DEFAULT "",
	`liked` INTEGER NOT NULL DEFAULT 0,
	`watched` INTEGER NOT NULL DEFAULT 0,
	`annoying` INTEGER NOT NULL DEFAULT 0,
	`disLiked` INTEGER NOT NULL DEFAULT 0,
	`favorite` INTEGER NOT NULL DEFAULT 0,
	`watchLater` TEXT NOT NULL DEFAULT "",
	`videoProgress` INTEGER NOT NULL DEFAULT 0,
	PRIMARY KEY(`id`),
	FOREIGN KEY(`videoId`) REFERENCES `video_model`(`nb`) ON UPDATE NO ACTION ON DELETE NO ACTION 
)
""".trimIndent()
    }

    /**
     * Indexing videoId speeds up finding a video's status rows and the foreign-key checks run when
     * video_model rows change.
     */
    val videoStatusIndexSql: String by lazy { "CREATE INDEX IF NOT EXISTS `videoId` ON `video_status` (`videoId`)" }

    /**
     * Keyed by nb, so inserting a result whose nb is already present fails unless the insert names
     * a conflict clause.
     */
    val searchTableSql: String by lazy {
            """
CREATE TABLE IF NOT EXISTS `search_table` (
	`nb` TEXT NOT NULL DEFAULT "",
	`enTitle` TEXT NOT NULL DEFAULT "",
	`arTitle` TEXT NOT NULL DEFAULT "",
	`stars` TEXT NOT NULL DEFAULT "",
	`year` TEXT NOT NULL DEFAULT "",
	`kind` TEXT NOT NULL DEFAULT "",
	`season` TEXT NOT NULL DEFAULT "",
	`imgObjUrl` TEXT NOT NULL DEFAULT "",
	`episodeNummer` TEXT NOT NULL DEFAULT "",
	`rate` TEXT NOT NULL DEFAULT "",
	`imgMediumThumbObjUrl` TEXT NOT NULL DEFAULT "",
	`categoryEn` TEXT NOT NULL DEFAULT "",
	`categoryAr` TEXT NOT NULL DEFAULT "",
	PRIMARY KEY(`nb`)
)
            """.trimIndent()
    }

    /**
     * Keyed by id, and every column, tokens included, is TEXT defaulting to empty.
     */
    val usersTableSql: String by lazy {
            """
CREATE TABLE IF NOT EXISTS `users` (
	`id` TEXT NOT NULL DEFAULT "",
	`userName` TEXT NOT NULL DEFAULT "",
	`firstName` TEXT NOT NULL DEFAULT "",
	`lastName` TEXT NOT NULL DEFAULT "",
	`password` TEXT NOT NULL DEFAULT "",
	`token` TEXT NOT NULL DEFAULT "",
	`refreshToken` TEXT NOT NULL DEFAULT "",
	`refreshTime` TEXT NOT NULL DEFAULT "",
	`img` TEXT NOT NULL DEFAULT "",
	PRIMARY KEY(`id`)
)
            """.trimIndent()
    }

    // Version 1 -> 2: rebuilds DownloadItem, keeping only finished downloads without errors.
    val MIGRATION_1_2 =
        object : Migration(1, 2) {
            // The order matters: rows are copied before DownloadItem is dropped, and the rename
            // comes last so the rebuilt table takes the name that queries use.
            override fun migrate(database: SupportSQLiteDatabase) {
                // FranchiseItem is created empty, and nothing in this migration fills it.
                database.execSQL("CREATE TABLE IF NOT EXISTS `FranchiseItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL)")

                // Most columns are NOT NULL with no default, so the following INSERT must give
                // each one a value. Only the translation columns and qualityName may be NULL.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `newDownloadItem` (`id` TEXT NOT NULL, `collectionID` INTEGER NOT NULL," +
                        " `downloadTaskId` INTEGER NOT NULL, `downloadedTime` INTEGER NOT NULL, `thumbUrl` TEXT NOT NULL," +
                        " `path` TEXT NOT NULL, `url` TEXT NOT NULL, `size` TEXT NOT NULL, `translationLocalPath` TEXT," +
                        " `translationFile` TEXT, `translartionURL` TEXT, `qualityName` TEXT, `finished` INTEGER NOT NULL," +
                        " `paused` INTEGER NOT NULL, `error` INTEGER NOT NULL, `videoFile` TEXT NOT NULL, `title` TEXT NOT NULL," +
                        " `episodesCount` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                )

                // Only rows with finished = 1 and error = 0 are copied, so unfinished or failed
                // downloads are lost with the old table. For example, a row with finished 1 and
                // error 1 is not copied. collectionID and episodesCount start at 0, and videoFile
                // starts at ''.
                database.execSQL("INSERT INTO newDownloadItem (id,collectionID,downloadTaskId,downloadedTime,thumbUrl,path,url,size,translationLocalPath, translationFile, translartionURL, qualityName, finished, paused, error, videoFile, title, episodesCount) SELECT id,0,downloadTaskId,downloadedTime,thumbUrl,path,url,size,translationLocalPath, translationFile, translartionURL, qualityName, finished, paused, error, '', title, 0 FROM DownloadItem where finished = 1 And error = 0 ")

                // Dropping only after the copy keeps the selected rows, which from then on live
                // only in newDownloadItem.
                database.execSQL("DROP TABLE DownloadItem")

                database.execSQL("ALTER TABLE newDownloadItem RENAME TO DownloadItem")
            }
        }

    /**
     * Keeps ids unchanged so that collectionID values carried over by cinemanaMigrationSql still
     * name the same collection. An id already present in DownloadsCollectionItem makes the insert
     * fail.
     */
    val collectionMigrationSql: String by lazy {
            """
INSERT INTO DownloadsCollectionItem(
	id,
         	name,
         	image
         )
SELECT
	id,
	name,
	image
FROM CollectionItem;
            """.trimIndent()
    }

    /**
     * Copies only finished downloads, and DownloadItem's thumbUrl lands in imgThumbObjUrl. IFNULL
     * turns a NULL qualityName, which the source allows, into '' because the target column is NOT
     * NULL and a NULL would abort the insert. Columns not named take their defaults.
     */
    val cinemanaMigrationSql: String by lazy {
            """
INSERT INTO CinemanaDownloadItem (
	id,
         	downloadTaskId,
         	title,
         	imgThumbObjUrl,
         	path,
         	collectionID,
         	qualityName
         )
SELECT
	id,
	downloadTaskId,
	title,
	thumbUrl,
	path,
	collectionID,
	IFNULL(qualityName, '')
FROM DownloadItem WHERE finished = 1;
            """.trimIndent()
    }

    /**
     * Copies every DownloadItem row that has a subtitle, finished or not. The download id serves as
     * both the row id and parentId.
     */
    val translationMigrationSql: String by lazy {
            """
INSERT INTO TranslationDB (
	id,
         	parentId,
         	`file`
         )
SELECT
	id,
	id,
	translationLocalPath
FROM DownloadItem WHERE translationLocalPath IS NOT NULL;
            """.trimIndent()
    }

    /**
     * Created on first access, and the same instance is returned afterwards.
     */
    val schemaMigration: DownloadMigration2To3 by lazy { DownloadMigration2To3() }

    /**
     * A single list shared by every user of this object. It starts empty, and its List type offers
     * no add, so changing it means assigning a new list.
     */
    var pendingDownloads: List<CinemanaDownloadItem> = ArrayList()
}
