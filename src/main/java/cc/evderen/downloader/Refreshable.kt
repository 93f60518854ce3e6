/*
 * A contract for anything that can reload its own content.
 */
package cc.evderen.downloader

interface Refreshable {
    fun refresh()
}
