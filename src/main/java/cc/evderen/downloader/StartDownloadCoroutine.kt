/*
 * Marks the download with the given id as started through the application's download DAO.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.CinemanaApplication

suspend fun startDownload(application: CinemanaApplication, downloadId: String) {
    with(application) {
        downloadDao.startDownload(downloadId)
    }
}
