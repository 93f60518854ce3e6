/*
 * Sorts download items by lastUpdated descending by passing the arguments to compareValues in
 * swapped order.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import java.util.Comparator

// Most recently updated items come first
class DownloadLastUpdatedComparator : Comparator<CinemanaDownloadItem> {
    override fun compare(o1: CinemanaDownloadItem, o2: CinemanaDownloadItem) =
        compareValues(o2.lastUpdated, o1.lastUpdated)
}
