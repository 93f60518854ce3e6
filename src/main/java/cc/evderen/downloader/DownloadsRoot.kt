package cc.evderen.downloader

/**
 * Marks the profile tab's root fragment, whose nav host opens the downloads screen, so the home activity can find it among the tab fragments.
 */
interface DownloadsRoot
