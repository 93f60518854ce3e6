package cc.evderen.downloader

import androidx.lifecycle.Observer
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem

/** Puts each list of stored videos into the view model's downloadItems. */
class DownloadItemsObserver(private val viewModel: DownloadItemsViewModel) : Observer<List<CinemanaDownloadItem>> {
    override fun onChanged(value: List<CinemanaDownloadItem>) {
        viewModel.downloadItems.value = value
    }
}
