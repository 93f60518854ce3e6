/*
 * Adds no members to BaseMarker and only tags the types that implement it.
 */
package cc.evderen.downloader

interface DownloadMarker : BaseMarker
