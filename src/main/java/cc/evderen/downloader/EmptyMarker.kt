/*
 * An open class with no members, usable as a base type.
 */
package cc.evderen.downloader

public open class EmptyMarker
