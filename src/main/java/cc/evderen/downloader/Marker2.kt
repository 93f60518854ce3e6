/*
 * Empty interface: implementing it adds no members, only the type.
 */
package cc.evderen.downloader

interface Marker2
