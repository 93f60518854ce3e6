package cc.evderen.downloader

/**
 * Marks the home tab's root fragment (the tab whose nav host holds the home page), so the home activity can find it among the tab fragments.
 */
interface NavHostRoot
