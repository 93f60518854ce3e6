package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import io.reactivex.functions.Function

/** Keeps the videos of the given collection (all videos when none is given). */
class DownloadQueUseCase(val useCases: DownloadItemsUseCases, private val group: DownloadGroup?) :
    Function<List<CinemanaDownloadItem>, List<CinemanaDownloadItem>> {
    override fun apply(items: List<CinemanaDownloadItem>): List<CinemanaDownloadItem> =
        if (group == null) items else items.filter { it.collectionID == group.position }
}
