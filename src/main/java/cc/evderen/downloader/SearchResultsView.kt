/*
 * Search results view exposing observable results plus callbacks for selecting an item and
 * clearing.
 */
package cc.evderen.downloader

import androidx.lifecycle.LiveData
import cc.evderen.cinemana.data.db.search.SearchItem

interface SearchResultsView : ItemBinder<SearchItem> {
  val results: LiveData<List<SearchItem>>

  // Callbacks
  fun onItemSelected(item: SearchItem)

  fun onClear()

}
