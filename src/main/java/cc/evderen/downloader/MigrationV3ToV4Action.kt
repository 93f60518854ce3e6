/*
 * Rebuilds the CinemanaDownloadItem and video_model tables in SQLite to the version 4 column
 * layout and makes sure a settings table exists. The action holds the database it was built with
 * and ignores the migration scope it receives. Every statement runs through execSql in one fixed
 * order. For video_model, the nb index is dropped before the table is renamed, and an index with
 * that name is created on the new table only after the temporary table is gone.
 */
package cc.evderen.downloader

import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.jvm.internal.Lambda

/**
 * The INSERT ... SELECT pairs columns by position, so old isSpecial, isMock, isDeleted and
 * isAddedToWatchLater fill special, mock, deleted and addedToWatchLater. A v3 row with isMock = 1
 * ends up with mock = 1. Every column is listed explicitly, so the NOT NULL defaults only cover
 * later inserts: a NULL or a duplicate id or nb in the old data makes the copy fail. Old columns
 * not named in the SELECT are lost when the temporary table is dropped. An existing settings table
 * is left as it is.
 */
class MigrationV3ToV4Action(@JvmField val database: SupportSQLiteDatabase) : Lambda<Unit>(1), OneArgFunction<DatabaseMigrations.MigrationScope<Unit>, Unit> {

    /**
     * Migrates the database schema from version 3 to version 4.
     *
     * Each table is renamed to a temporary table, recreated with the new columns, filled with the
     * records of the temporary table, and the temporary table is dropped afterwards.
     */
    override fun invoke(scope: DatabaseMigrations.MigrationScope<Unit>) {
        //--------- CinemanaDownloadItem
        // 1. rename the table
        database.execSQL("ALTER TABLE CinemanaDownloadItem RENAME TO temp_cinemana_download_item")
        // 2. create a new table
        database.execSQL(
            """CREATE TABLE CinemanaDownloadItem (	
				id TEXT NOT NULL DEFAULT "",
				downloadTaskId INTEGER NOT NULL DEFAULT 0,
				title TEXT NOT NULL DEFAULT "",
				stars TEXT NOT NULL DEFAULT "",
				kind TEXT NOT NULL DEFAULT "",
				sizeMB INTEGER NOT NULL DEFAULT 0, 
				season TEXT NOT NULL DEFAULT "",
				imgObjUrl TEXT NOT NULL DEFAULT "",
				filmRating TEXT NOT NULL DEFAULT "",
				tvShowRating TEXT NOT NULL DEFAULT "",
				path TEXT NOT NULL DEFAULT "",
				episodeNumber TEXT NOT NULL DEFAULT "",
				special TEXT NOT NULL DEFAULT "",
				useParentImg TEXT NOT NULL DEFAULT "",
				parentSkipping TEXT NOT NULL DEFAULT "",
				collectionID INTEGER NOT NULL DEFAULT 0,
				imgThumbObjUrl TEXT NOT NULL DEFAULT "",
				skippingDurations_start TEXT NOT NULL DEFAULT "",
				skippingDurations_end TEXT NOT NULL DEFAULT "",
				qualityName TEXT NOT NULL DEFAULT "",
				rootEpisode TEXT NOT NULL DEFAULT "",
				hasIntroSkipping INTEGER NOT NULL DEFAULT 0,
				episodeFlag TEXT NOT NULL DEFAULT "",
				lastUpdated TEXT NOT NULL DEFAULT "",
				PRIMARY KEY(id)
			)"""
        )
        // 3. copy all records of the old table to the new one
        database.execSQL(
            """INSERT INTO CinemanaDownloadItem(id, downloadTaskId, title, stars, kind, sizeMB, season, imgObjUrl, filmRating, tvShowRating, path, episodeNumber, special, useParentImg, parentSkipping, collectionID, imgThumbObjUrl, skippingDurations_start, skippingDurations_end, qualityName, rootEpisode, hasIntroSkipping, episodeFlag, lastUpdated) SELECT id, downloadTaskId, title, stars, kind, sizeMB, season, imgObjUrl, filmRating, tvShowRating, path, episodeNumber, isSpecial, useParentImg, parentSkipping, collectionID, imgThumbObjUrl, skippingDurations_start, skippingDurations_end, qualityName, rootEpisode, hasIntroSkipping, episodeFlag, lastUpdated FROM temp_cinemana_download_item"""
        )
        // 4. delete the old table
        database.execSQL("DROP TABLE temp_cinemana_download_item")

        //----------- VideoModel
        // 1. drop old index
        database.execSQL("DROP INDEX nb")
        // 2. rename the table
        database.execSQL("ALTER TABLE video_model RENAME TO temp_video_model")
        // 3. create a new table
        database.execSQL(
            """CREATE TABLE video_model (
	nb TEXT NOT NULL DEFAULT "",
	enTitle TEXT NOT NULL DEFAULT "",
	arTitle TEXT NOT NULL DEFAULT "",
	otherTitle TEXT NOT NULL DEFAULT "",
	stars TEXT NOT NULL DEFAULT "",
	fileFile TEXT NOT NULL DEFAULT "",
	arContent TEXT NOT NULL DEFAULT "",
	enContent TEXT NOT NULL DEFAULT "",
	mDate TEXT NOT NULL DEFAULT "",
	year TEXT NOT NULL DEFAULT "",
	kind TEXT NOT NULL DEFAULT "",
	season TEXT NOT NULL DEFAULT "",
	img TEXT NOT NULL DEFAULT "",
	imgThumb TEXT NOT NULL DEFAULT "",
	imgMediumThumb TEXT NOT NULL DEFAULT "",
	imgObjUrl TEXT NOT NULL DEFAULT "",
	imgMediumThumbObjUrl TEXT NOT NULL DEFAULT "",
	filmRating TEXT NOT NULL DEFAULT "",
	tvShowRating TEXT NOT NULL DEFAULT "",
	episodeNummer TEXT NOT NULL DEFAULT "",
	rate TEXT NOT NULL DEFAULT "",
	special TEXT NOT NULL DEFAULT "",
	itemDate TEXT NOT NULL DEFAULT "",
	duration TEXT NOT NULL DEFAULT "",
	imdbUrlRef TEXT NOT NULL DEFAULT "",
	rootSeries TEXT NOT NULL DEFAULT "",
	useParentImg TEXT NOT NULL DEFAULT "",
	showComments INTEGER NOT NULL DEFAULT 0,
	episodeFlag TEXT NOT NULL DEFAULT "",
	trailer TEXT NOT NULL DEFAULT "",
	mock INTEGER NOT NULL DEFAULT 0,
	audioStreamNumber TEXT NOT NULL DEFAULT "",
	parentSkipping TEXT NOT NULL DEFAULT "",
	collectionID INTEGER NOT NULL DEFAULT 0,
	deleted TEXT NOT NULL DEFAULT "",
	imgThumbObjUrl TEXT NOT NULL DEFAULT "",
	ratingImg TEXT NOT NULL DEFAULT "",
	arTranslationFilePath TEXT NOT NULL DEFAULT "",
	hasIntroSkipping INTEGER NOT NULL DEFAULT 0,
	videoLikesNumber TEXT NOT NULL DEFAULT "",
	videoDisLikesNumber TEXT NOT NULL DEFAULT "",
	videoCommentsNumber INTEGER NOT NULL DEFAULT 0,
	videoViewsNumber TEXT NOT NULL DEFAULT "",
	itemOrderList TEXT NOT NULL DEFAULT "",
	listId TEXT NOT NULL DEFAULT "",
	listSortOrder TEXT NOT NULL DEFAULT "",
	castable TEXT NOT NULL DEFAULT "",
	publishDate TEXT NOT NULL DEFAULT "",
	episodeDesc TEXT NOT NULL DEFAULT "",
	qualityName TEXT NOT NULL DEFAULT "",
	customArTitle TEXT NOT NULL DEFAULT "",
	customEnTitle TEXT NOT NULL DEFAULT "",
	finished INTEGER NOT NULL DEFAULT 0,
	url TEXT NOT NULL DEFAULT "",
	downloadTaskId INTEGER NOT NULL DEFAULT 0,
	downloadedTime INTEGER NOT NULL DEFAULT 0,
	size TEXT NOT NULL DEFAULT "",
	description TEXT NOT NULL DEFAULT "",
	addedToWatchLater INTEGER NOT NULL DEFAULT 0,
	watched INTEGER NOT NULL DEFAULT 0,
	PRIMARY KEY(nb)
)"""
        )
        // 4. copy all records of the old table to the new one
        database.execSQL(
            """INSERT INTO video_model(nb, enTitle, arTitle, otherTitle, stars, fileFile, arContent, enContent, mDate, year, kind, season, img, imgThumb, imgMediumThumb, imgObjUrl, imgMediumThumbObjUrl, filmRating, tvShowRating, episodeNummer, rate, special, itemDate, duration, imdbUrlRef, rootSeries, useParentImg, showComments, episodeFlag, trailer, mock, audioStreamNumber, parentSkipping, collectionID, deleted, imgThumbObjUrl, ratingImg, arTranslationFilePath, hasIntroSkipping, videoLikesNumber, videoDisLikesNumber, videoCommentsNumber, videoViewsNumber, itemOrderList, listId, listSortOrder, castable, publishDate, episodeDesc, qualityName, customArTitle, customEnTitle, finished, url, downloadTaskId, downloadedTime, size, description, addedToWatchLater, watched) SELECT nb, enTitle, arTitle, otherTitle, stars, fileFile, arContent, enContent, mDate, year, kind, season, img, imgThumb, imgMediumThumb, imgObjUrl, imgMediumThumbObjUrl, filmRating, tvShowRating, episodeNummer, rate, isSpecial, itemDate, duration, imdbUrlRef, rootSeries, useParentImg, showComments, episodeFlag, trailer, isMock, audioStreamNumber, parentSkipping, collectionID, isDeleted, imgThumbObjUrl, ratingImg, arTranslationFilePath, hasIntroSkipping, videoLikesNumber, videoDisLikesNumber, videoCommentsNumber, videoViewsNumber, itemOrderList, listId, listSortOrder, castable, publishDate, episodeDesc, qualityName, customArTitle, customEnTitle, finished, url, downloadTaskId, downloadedTime, size, description, isAddedToWatchLater, watched FROM temp_video_model"""
        )
        // 5. delete the old table
        database.execSQL("DROP TABLE temp_video_model")
        // 6. recreate index
        database.execSQL("CREATE INDEX nb ON video_model (nb)")
        // 7. create settings table if it does not exist yet
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS settings (userId TEXT NOT NULL, filter_parentalLevel TEXT NOT NULL, filter_skipInAppropriateScenes INTEGER NOT NULL, filter_showContentWithNoSubtitle INTEGER NOT NULL, app_language TEXT NOT NULL, app_theme INTEGER NOT NULL, app_seekPeriod INTEGER NOT NULL, app_showSubtitles INTEGER NOT NULL, subtitles_subtitleColor INTEGER NOT NULL, subtitles_subtitleEdgeColor INTEGER NOT NULL, subtitles_subtitleBackgroundColor INTEGER NOT NULL, subtitles_subtitleEdge INTEGER NOT NULL, subtitles_subtitleFontScale REAL NOT NULL, subtitles_subtitleFontFamily TEXT NOT NULL, PRIMARY KEY(userId))"""
        )
    }
}
