/*
 * Declares an interface with no members of its own that only inherits VideoActionHandler.
 */
package cc.evderen.downloader

interface AppEventListener : VideoActionHandler
