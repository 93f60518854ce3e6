/*
 * Moves the download database from version 2 to 3. It reads every old DownloadItem row, parses its
 * videoFile JSON and keeps only entries whose videoModel kind is "2". It then runs
 * DownloadDatabaseSchema's statements and afterwards writes the parsed title, season, episode and
 * root onto CinemanaDownloadItem rows by id, so the reading must come before those statements and
 * the updates after them. Finally it adds one collection row for each distinct root.
 */
package cc.evderen.downloader

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser

class DownloadMigration2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Makes the schema's SQL strings and its pendingDownloads property reachable without
        // qualification.
        with(DownloadDatabaseSchema) {
            // 1. Extract old download data
            val cursor = database.query("SELECT * FROM DownloadItem")
            val extractedItems = mutableListOf<CinemanaDownloadItem>()

            cursor.use { while (cursor.moveToNext()) {
                val videoFileIndex = cursor.getColumnIndex("videoFile")
                val videoFile = if (cursor.isNull(videoFileIndex)) null else cursor.getString(videoFileIndex)
                // A null column and unparsable JSON both give null, so such rows are skipped
                // instead of failing the migration.
                val videoFileJson = if (videoFile == null) null else try { JsonParser().parse(videoFile) } catch (e: JsonParseException) { null }

                // Valid JSON that is not an object, and an object without an object-valued
                // videoModel, are dropped too.
                if (videoFileJson is JsonObject) {
                    val obj = videoFileJson.asJsonObject
                    // Newlines and " , " become single spaces, as does the escaped character
                    // padded by spaces; for example "Show , S1" becomes "Show S1". A missing title
                    // becomes empty.
                    val title = obj.get("title")?.asString?.replace("\n", " ")?.replace(" , ", " ")?.replace(" \u060c ", " ") ?: ""
                    obj.get("videoModel")?.let {
                        if (it is JsonObject) {
                            val videoModel = it.asJsonObject
                            // Only series episodes are carried over
                            if (videoModel.get("kind")?.asString == "2") {
                                val nb = videoModel.get("nb")?.asString ?: ""
                                val episodeNumber = videoModel.get("episodeNummer")?.asString ?: ""
                                val season = videoModel.get("season")?.asString ?: ""
                                var rootEpisode = videoModel.get("rootSeries")?.asString ?: ""
                                // For example, nb "57" with rootSeries "0" gives rootEpisode "57".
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
            } }

            // The list is stored on the schema object, and the update loop below reads it back
            // from there.
            pendingDownloads = extractedItems

            // 2. Run the schema statements
            database.execSQL(cinemanaDownloadItemTableSql)
            database.execSQL(downloadsCollectionTableSql)
            database.execSQL(translationTableSql)
            database.execSQL(skippableSceneTableSql)
            database.execSQL(videoModelTableSql)
            database.execSQL(videoModelIndexSql)
            database.execSQL(videoStatusTableSql)
            database.execSQL(videoStatusIndexSql)
            database.execSQL(searchTableSql)
            database.execSQL(usersTableSql)
            database.execSQL(cinemanaMigrationSql)
            database.execSQL(translationMigrationSql)
            database.execSQL(collectionMigrationSql)


            // 3. Update new tables with parsed data
            for (i in pendingDownloads) {
                val contentValues = ContentValues().apply {
                    put("episodeNumber", i.episodeNumber)
                    put("season", i.season)
                    put("title", i.title)
                    put("rootEpisode", i.rootEpisode)
                    // Uses the same toCollectionId value as the collection row id below, which
                    // links each item to its collection.
                    put("collectionID", i.rootEpisode.toCollectionId())
                }
                // Changes only an existing row whose id equals the item's nb; an item with no
                // matching row changes nothing.
                database.update(
                    "CinemanaDownloadItem",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    contentValues,
                    "id = ?",
                    arrayOf(i.id)
                )
            }

            // distinctBy keeps the first item seen for each root, so that item's title names the
            // collection.
            val pendingCollections = pendingDownloads.filter { it.rootEpisode != "0" }.distinctBy { it.rootEpisode }
            for (i in pendingCollections) {
                val contentValues = ContentValues().apply {
                    put("id", i.rootEpisode.toCollectionId())
                    // For example, "Show Name Season 2 Episode 5" gives "Show Name Season 2".
                    put("name", i.title.split(" ").take(4).joinToString(" "))
                }
                // CONFLICT_IGNORE leaves an existing collection with the same id untouched instead
                // of failing.
                database.insert(
                    "DownloadsCollectionItem",
                    SQLiteDatabase.CONFLICT_IGNORE,
                    contentValues
                )
            }
        }
    }
}
