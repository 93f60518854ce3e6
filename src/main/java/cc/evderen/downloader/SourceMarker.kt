/*
 * Marker interface that adds no members beyond those of Flag.
 */
package cc.evderen.downloader

interface SourceMarker : Flag
