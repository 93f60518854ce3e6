/*
 * Declares a Trait subtype that adds no members of its own.
 */
package cc.evderen.downloader

interface Flag : Trait
