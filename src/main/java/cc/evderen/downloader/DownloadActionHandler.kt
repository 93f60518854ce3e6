/*
 * A suspend function that passes its Int argument as the id to downloadDao.getDownloadById and
 * returns the result.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.CinemanaApplication

class DownloadActionHandler(private val application: CinemanaApplication) : suspend (Int) -> Any? {
    override suspend operator fun invoke(status: Int): Any? = application.downloadDao.getDownloadById(status)
}
