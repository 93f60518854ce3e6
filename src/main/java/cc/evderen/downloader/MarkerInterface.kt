package cc.evderen.downloader

/**
 * Declares no members, so implementing it adds no obligations to a class.
 */
interface MarkerInterface
