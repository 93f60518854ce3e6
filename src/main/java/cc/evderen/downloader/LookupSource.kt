/*
 * Gives index-based read access to a name, a description and a flag for each position.
 */
package cc.evderen.downloader

interface LookupSource {
    fun getNameAt(i: Int): String
    fun getDescriptionAt(i: Int): String
    fun isFlaggedAt(i: Int): Boolean
}
