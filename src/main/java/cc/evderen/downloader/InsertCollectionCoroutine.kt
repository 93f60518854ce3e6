/*
 * Inserts a collection through itemDao and returns the result converted with toInt.
 */
package cc.evderen.downloader

internal suspend fun InsertCollectionCoroutine(
    downloadsRepo: DownloadItemsUseCases,
    collection: DownloadCollection
): Int = downloadsRepo.itemDao
    .insertDownload(collection)
    .toInt()
