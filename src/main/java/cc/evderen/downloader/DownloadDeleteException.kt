/*
 * A throwable reused through one shared instance, which Java code reads as a static field.
 */
package cc.evderen.downloader

class DownloadDeleteException :
    Throwable("Something happened when trying to delete the downloaded file or pause the ongoing download") {
    companion object {
        @JvmField
        val instance: DownloadDeleteException = DownloadDeleteException()
    }
}
