package cc.evderen.downloader

/**
 * Marks the search tab's root fragment, so the home activity can find it among the tab fragments.
 */
interface SearchRoot
