/*
 * Marks a function from a non-null P to a non-null R as its own interface type.
 */
package cc.evderen.downloader

interface TypedTransform<P : Any, R : Any> : (P) -> R
