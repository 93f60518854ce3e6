/*
 * Marker interface that adds no members beyond those of MarkerBase.
 */
package cc.evderen.downloader

interface LifecycleMarker : MarkerBase
