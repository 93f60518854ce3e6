package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem

/**
 * A download collection with the downloaded items whose collectionID equals its id.
 */
data class DownloadsCollectionWithItems(
    val collection: DownloadGroup?,
    val items: List<CinemanaDownloadItem>,
)
