/*
 * Pairs an optional name with a message type, and is open for subclassing.
 */
package cc.evderen.downloader

open class NamedChannel(val name: String?, val channel: MessageType)
