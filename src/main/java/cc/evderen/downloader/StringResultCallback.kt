/*
 * Callback that receives a single String result through onResult.
 */
package cc.evderen.downloader

interface StringResultCallback {
    fun onResult(value: String)
}
