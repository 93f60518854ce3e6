/*
 * Reloads all downloads and, for each one whose URL the configured path creator maps to a path,
 * logs the old and new paths and saves the updated row. Returns the list read from the DAO.
 */
package cc.evderen.downloader

import kotlinx.coroutines.coroutineScope

suspend fun DownloadRepository.renewPaths(): List<Download>? {
  return coroutineScope {
    val downloads = dao.getAllDownloads()
    downloads?.forEach { download ->
      FileNamingConfig.pathCreator?.create(download.url)?.let { path ->
        Logger3.get().log("renewing path for: $download", this@renewPaths).flush()
        Logger3.get().log("old path: ${download.path}", this@renewPaths).flush()
        download.path = path
        Logger3.get().log("new path: ${download.path}", this@renewPaths).flush()
        dao.updateDownload(download)
      } ?: return@forEach
    }
    downloads
  }
}
