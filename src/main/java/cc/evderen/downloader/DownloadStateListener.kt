/*
 * Adds nothing to StateObserver, so implementers provide only StateObserver's members.
 */
package cc.evderen.downloader

interface DownloadStateListener : StateObserver {
}
