/*
 * Holds the canonical names of CanonicalSource and CanonicalTarget, computed once.
 */
package cc.evderen.downloader

object ClassNames {
    val firstClassName = CanonicalSource::class.java.canonicalName as String
    val secondClassName = CanonicalTarget::class.java.canonicalName as String
}
