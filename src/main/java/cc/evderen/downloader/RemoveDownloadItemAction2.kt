/*
 * A no-argument callback that removes the captured download item from its DownloadItemsFragment.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem
import kotlin.Function0

class RemoveDownloadItemAction2(val owner: DownloadItemsFragment, val item: CinemanaDownloadItem) :
  Function0<Unit> {
  override operator fun invoke() {
    owner.removeItem(item)
  }
}
