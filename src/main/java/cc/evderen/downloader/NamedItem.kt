/*
 * Declares a read-only name property that implementing types must supply.
 */
package cc.evderen.downloader

interface NamedItem {

    val name: DeclarationName
}
