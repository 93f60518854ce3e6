package cc.evderen.downloader

import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem

/** Resumes the download task of a stored video. */
class ResumeDownloadAction(private val fragment: DownloadItemsFragment, private val item: CinemanaDownloadItem) : () -> Unit {
    override fun invoke() {
        DownloaderHolder.getPreferences().resume(item.downloadTaskId)
    }
}
