package cc.evderen.downloader

import androidx.lifecycle.LiveData
import cc.evderen.cinemana.data.db.search.SearchItem

/**
 * The recent-search rows (search_table): videos opened from search results, oldest first.
 */
interface SearchDao {
    fun getAll(): LiveData<List<SearchItem>>

    /** Adds the row, replacing a row of the same nb. */
    fun insert(item: SearchItem)

    fun deleteAll()
}
