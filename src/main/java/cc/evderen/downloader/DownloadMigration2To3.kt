package cc.evderen.downloader

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem

class DownloadMigration2To3 : DatabaseMigration(2, 3) {
    override fun migrate(database: SqlDatabase) {
        with(DownloadDatabaseSchema) {
            // 1. Extract old download data
            val cursor = database.query("SELECT * FROM DownloadItem")
            val extractedItems = mutableListOf<CinemanaDownloadItem>()

            while (cursor.moveToNext()) {
                val videoFileIndex = cursor.getColumnIndex("videoFile")
                // Rows whose videoFile does not parse to a JSON object add nothing to the
                // migration.
                val videoFile = if (cursor.isNull(videoFileIndex)) null else cursor.getString(videoFileIndex)
                val videoFileJson = JsonParsing.parse(videoFile)

                if (videoFileJson is ParsedJsonObject) {
                    val obj = videoFileJson.toObject()
                    // Newlines and the " , " and Arabic-comma " ، " separators each become a
                    // single space, and a missing title becomes "".
                    val title = obj.field("title")?.text()?.replace("\n", " ")?.replace(" , ", " ")?.replace(" \u060c ", " ") ?: ""
                    obj.field("videoModel")?.let {
                        if (it is ParsedJsonObject) {
                            val videoModel = it.toObject()
                            // Only series episodes are carried over
                            if (videoModel.field("kind")?.text() == "2") {
                                val nb = videoModel.field("nb")?.text() ?: ""
                                val episodeNumber = videoModel.field("episodeNummer")?.text() ?: ""
                                val season = videoModel.field("season")?.text() ?: ""
                                var rootEpisode = videoModel.field("rootSeries")?.text() ?: ""
                                // A rootSeries of "0" makes the episode its own root. For example,
                                // nb "57" with rootSeries "0" gives rootEpisode "57".
                                if (rootEpisode == "0") {
                                    rootEpisode = nb
                                }
                                extractedItems.add(
                                    CinemanaDownloadItem(
                                        id = nb,
                                        title = title,
                                        season = season,
                                        episodeNumber = episodeNumber,
                                        rootEpisode = rootEpisode
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // The rows are read before the schema statements run, so the extraction still sees the
            // version 2 DownloadItem table.
            pendingDownloads = extractedItems

            // 2. Run the schema statements
            database.execSql(cinemanaDownloadItemTableSql)
            database.execSql(downloadsCollectionTableSql)
            database.execSql(translationTableSql)
            database.execSql(skippableSceneTableSql)
            database.execSql(videoModelTableSql)
            database.execSql(videoModelIndexSql)
            database.execSql(videoStatusTableSql)
            database.execSql(videoStatusIndexSql)
            database.execSql(searchTableSql)
            database.execSql(usersTableSql)
            database.execSql(cinemanaMigrationSql)
            database.execSql(translationMigrationSql)
            database.execSql(collectionMigrationSql)


            // 3. Update new tables with parsed data
            for (i in pendingDownloads) {
                val contentValues = ContentValues().apply {
                    put("episodeNumber", i.episodeNumber)
                    put("season", i.season)
                    put("title", i.title)
                    put("rootEpisode", i.rootEpisode)
                    put("collectionID", i.rootEpisode.toCollectionId())
                }
                // This only rewrites rows whose id equals the old nb. Items with no matching new
                // row are left as the schema statements made them.
                database.update(
                    "CinemanaDownloadItem",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    contentValues,
                    "id = ?",
                    arrayOf(i.id)
                )
            }

            // rootEpisode is still "0" only when nb was "0", and such items get no collection.
            // distinctBy keeps the first item for each root, so that item's title names the
            // collection.
            val pendingCollections = pendingDownloads.filter { it.rootEpisode != "0" }.distinctBy { it.rootEpisode }
            for (i in pendingCollections) {
                val contentValues = ContentValues().apply {
                    put("id", i.rootEpisode.toCollectionId())
                    // The name is the title's first four space-separated words, so "A B C D E"
                    // becomes "A B C D".
                    put("name", i.title.split(" ").take(4).joinToString(" "))
                }
                // CONFLICT_IGNORE leaves any existing collection row with the same id unchanged.
                database.insert(
                    "DownloadsCollectionItem",
                    SQLiteDatabase.CONFLICT_IGNORE,
                    contentValues
                )
            }
        }
    }
}
