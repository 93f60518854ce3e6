/*
 * Declares an empty interface with no members or supertypes.
 */
package cc.evderen.downloader

interface Tag
