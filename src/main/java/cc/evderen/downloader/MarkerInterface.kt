package cc.evderen.downloader

/**
 * Marker interface.
 * Declares no members, so implementing it adds no obligations to a class.
 */
interface MarkerInterface
