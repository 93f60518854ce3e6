/*
 * Holds shared no-op ternary and always-true predicate function instances.
 */
package cc.evderen.downloader

internal object DefaultLambdas {
    val NOOP_TERNARY: (Any?, Any?, Any?) -> Unit = UnitTernaryLambda
    val ALWAYS_TRUE: (Any?) -> Boolean = TrueReturnLambda
}
