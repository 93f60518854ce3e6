package cc.evderen.downloader

import androidx.arch.core.util.Function

/**
 * Turns the collections read with their items into the collections the list shows, each carrying
 * its items; rows without a collection are dropped.
 */
class CollectionsMapFunction : Function<List<DownloadsCollectionWithItems>, List<DownloadGroup>> {
    override fun apply(input: List<DownloadsCollectionWithItems>): List<DownloadGroup> =
        input.mapNotNull { row -> row.collection?.also { it.items = row.items } }
}
