/*
 * Supplies default key and equality functions and a distinct extension that wraps a Flow in a
 * DistinctFlow.
 */
package cc.evderen.downloader

object DistinctUtils {
    val IDENTITY_FN: (Any?) -> Any? = { x: Any? -> x }
    val EQUALS_FN: (Any?, Any?) -> Boolean = { x: Any?, y: Any? -> x == y }

    // Reuses an existing distinct flow built with the same selector and comparison
    fun <T> Flow<T>.distinct(
        keySelector: (T) -> Any?,
        areEquivalent: (Any?, Any?) -> Boolean
    ): Flow<T> {
        // Matching uses identity (===), so passing IDENTITY_FN twice returns the same flow, while
        // two separate but equal lambdas wrap it again.
        return when {
            this is DistinctFlow<T> && this.keySelector === keySelector && this.equalityCheck === areEquivalent ->
                this
            else ->
                DistinctFlow(this, keySelector, areEquivalent)
        }
    }

}
