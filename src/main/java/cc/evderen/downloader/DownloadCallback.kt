/*
 * Single-method callback interface whose onComplete takes no arguments and returns nothing.
 */
package cc.evderen.downloader

interface DownloadCallback {
    fun onComplete()
}
