/*
 * Holds one process-wide MarkerInterface, which stays null until something assigns it.
 */
package cc.evderen.downloader

object AppHolder {
    var instance: MarkerInterface? = null
}
