package cc.evderen.downloader

/**
 * Clicks on a download collection card: the card itself opens the collection, the more button
 * opens its options. The collection is null when the card has none bound yet.
 */
interface DownloadCollectionListener {
    fun onCollectionClick(collection: DownloadGroup?)
    fun onMoreClick(collection: DownloadGroup?)
}
