package cc.evderen.downloader

/**
 * Marker interface.
 */
interface MarkerInterface
