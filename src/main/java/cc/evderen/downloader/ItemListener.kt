/*
 * Listener for DownloadCollection items that reports clicks and selections separately.
 */
package cc.evderen.downloader

interface ItemListener : AdapterItemListener<DownloadCollection> {
  fun onItemClicked(item: DownloadCollection)

  fun onItemSelected(item: DownloadCollection)
}
