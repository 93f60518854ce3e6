/*
 * Declares no members of its own and only extends BaseTypeMarker.
 */
package cc.evderen.downloader

interface ExtraTypeMarker : BaseTypeMarker
