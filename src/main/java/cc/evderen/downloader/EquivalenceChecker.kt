/*
 * Single-method contract deciding whether two TypeNode values count as equivalent.
 */
package cc.evderen.downloader

interface EquivalenceChecker {
    fun areEquivalent(typeA: TypeNode, typeB: TypeNode): Boolean
}
