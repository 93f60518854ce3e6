/*
 * A shared three-argument function that does nothing and returns Unit.
 */
package cc.evderen.downloader

internal object UnitTernaryLambda : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // do nothing
    }
}
