/*
 * Wraps the downloads DAO with reads, inserts, removals and a shared stream of the download list.
 * items is built lazily by observeItems, and hasItems derives an emptiness flag from it that only
 * emits when the flag changes. When the stream ends or emits nothing, it waits five seconds and
 * then feeds a new observation into the same collector. remove passes the stored row to
 * onItemRemoved before deleting it.
 */
package cc.evderen.downloader

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.shareIn

class DownloadsRepository(private val downloadsDao: DownloadsDao) {
    val hasItems: Flow<Boolean> by lazy {
        items.map { it.isNotEmpty() }.distinctUntilChanged()
    }

    val items: Flow<List<Download>> by lazy { observeItems() }

    var onItemRemoved: ((Download) -> Unit)? = null

    suspend fun getItem(id: Int) = downloadsDao.getById(id)

    fun observeItems(): Flow<List<Download>> {
        // WhileSubscribed with a zero stop timeout stops the DAO collection when the last
        // subscriber leaves. Replay 1 means a new subscriber first receives the latest list.
        val shared: Flow<List<Download>> = downloadsDao.observeAll()
            .shareIn(MainScope(), SharingStarted.WhileSubscribed(0, 0), 1)
        return shared.cancellable()
            .onEmpty { resubscribeAfterDelay(this) }
            .onCompletion { resubscribeAfterDelay(this) }
            .distinctUntilChanged()
            .conflate()
    }

    // Waits five seconds, then forwards a fresh observation of the downloads to the collector.
    private suspend fun resubscribeAfterDelay(collector: FlowCollector<List<Download>>) {
        delay(5000L)
        observeItems().collect(collector)
    }

    suspend fun remove(id: Int) {
        // The callback fires only when a row with this id exists, but the delete on the next line
        // runs either way.
        downloadsDao.getById(id)?.let {
            onItemRemoved?.invoke(it)
        }
        downloadsDao.deleteById(id)
    }

    suspend fun itemDeleted(externalId: String) = !contains(externalId)

    suspend fun insert(item: Download) {
        downloadsDao.insert(item)
    }

    suspend fun contains(externalId: String) =
        downloadsDao.findByExternalId(externalId) != null

    /**
     * Only a result of exactly true counts as having elements.
     */
    suspend fun containsElements() = downloadsDao.hasAny() == true

}
