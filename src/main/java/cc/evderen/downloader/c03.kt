/*
 * Declares an Error subtype that carries only a message.
 */
package cc.evderen.downloader

class c03(message: String) : Error(message)
