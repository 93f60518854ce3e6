package cc.evderen.downloader

/**
 * What the home page list hands its rows: the listeners for slider, rows, franchises and groups.
 */
interface HomeCallbacks {
    val listeners: HomeFragmentHelper?
}
