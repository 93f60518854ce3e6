package cc.evderen.downloader

/**
 * An activity told when its tab's navigation reaches a destination.
 */
interface NavigationHost {
    fun onNavigated()
}
