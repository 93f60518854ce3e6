/*
 * Implements the recent-search store with raw SQL on search_table. getAll gives a LiveData that
 * reruns its query when the table is invalidated. insert and deleteAll write through the writable
 * database and then ask the invalidation tracker to refresh versions, which lets observers of
 * getAll see the change.
 */
package cc.evderen.downloader

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import cc.evderen.cinemana.data.db.search.SearchItem

/**
 * SearchDao on the app database's search_table.
 */
class SearchDaoImpl(private val db: RoomDatabase) : SearchDao {

    /**
     * The query runs outside a transaction (false), and rows come back in rowid order, so after
     * insert's delete-then-insert the video opened most recently is last.
     */
    override fun getAll(): LiveData<List<SearchItem>> =
        db.invalidationTracker.createLiveData(arrayOf(TABLE), false) {
            // Columns are looked up by name, so a missing column throws; use closes the cursor
            // even then.
            db.query("SELECT * FROM $TABLE ORDER BY rowid", null).use { c ->
                val items = ArrayList<SearchItem>()
                while (c.moveToNext()) {
                    items.add(
                        SearchItem(
                            c.getString(c.getColumnIndexOrThrow("nb")), c.getString(c.getColumnIndexOrThrow("enTitle")),
                            c.getString(c.getColumnIndexOrThrow("arTitle")), c.getString(c.getColumnIndexOrThrow("stars")),
                            c.getString(c.getColumnIndexOrThrow("year")), c.getString(c.getColumnIndexOrThrow("kind")),
                            c.getString(c.getColumnIndexOrThrow("season")), c.getString(c.getColumnIndexOrThrow("imgObjUrl")),
                            c.getString(c.getColumnIndexOrThrow("episodeNummer")), c.getString(c.getColumnIndexOrThrow("rate")),
                            c.getString(c.getColumnIndexOrThrow("imgMediumThumbObjUrl")),
                            c.getString(c.getColumnIndexOrThrow("categoryEn")), c.getString(c.getColumnIndexOrThrow("categoryAr"))
                        )
                    )
                }
                items
            }
        }

    /** A row already there is removed first, so the newly opened video becomes the latest row. */
    override fun insert(item: SearchItem) {
        // Delete and insert share one transaction, so a reader never sees the video missing or
        // listed twice. Reopening a video whose nb is already stored drops its old row and adds a
        // new one after the remaining rows.
        db.runInTransaction {
            val w = db.openHelper.writableDatabase
            w.execSQL("DELETE FROM $TABLE WHERE nb = ?", arrayOf(item.nb))
            w.execSQL(
                "INSERT INTO $TABLE (nb, enTitle, arTitle, stars, year, kind, season, imgObjUrl, episodeNummer, rate, " +
                    "imgMediumThumbObjUrl, categoryEn, categoryAr) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf(item.nb, item.enTitle, item.arTitle, item.stars, item.year, item.kind, item.season, item.imgObjUrl,
                    item.episodeNummer, item.rate, item.imgMediumThumbObjUrl, item.categoryEn, item.categoryAr)
            )
        }
        // The refresh makes the tracker check search_table again, so getAll's LiveData requeries.
        db.invalidationTracker.refreshVersionsAsync()
    }

    override fun deleteAll() {
        // No Room transaction wraps this statement, so the refresh that follows is what lets
        // getAll's observers see the emptied table.
        db.openHelper.writableDatabase.execSQL("DELETE FROM $TABLE")
        db.invalidationTracker.refreshVersionsAsync()
    }

    private companion object {
        const val TABLE = "search_table"
    }
}
