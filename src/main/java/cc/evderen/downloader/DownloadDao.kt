package cc.evderen.downloader

interface DownloadDao {
  suspend fun insertItems(downloads: List<Download>)

  /**
   * Returns null when no download has this id.
   */
  suspend fun getDownloadById(id: String): Download?

  /** The download of the video with this external id, or null. */
  suspend fun findDownload(externalId: String): Download? = getDownloadById(externalId)

  suspend fun getAllDownloads(): List<Download>

  suspend fun isDownloaded(id: String): Boolean
}
