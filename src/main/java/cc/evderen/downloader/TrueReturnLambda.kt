/*
 * A shared one-argument predicate that returns true for any input.
 */
package cc.evderen.downloader

internal object TrueReturnLambda : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?) = true
}
