/*
 * An IllegalStateException subtype that carries only a message.
 */
package cc.evderen.downloader

class StateException(message: String) : java.lang.IllegalStateException(message)
