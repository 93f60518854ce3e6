/*
 * Detaches a download item from its collection by setting collectionID to 0 in place and saving
 * the changed item.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem

suspend fun removeItemFromCollection(viewModel: DownloadItemsViewModel, item: CinemanaDownloadItem) {
  val repository = viewModel.downloadItemsUseCases

  repository.updateDownloadItem(item.apply { collectionID = 0 })
}
