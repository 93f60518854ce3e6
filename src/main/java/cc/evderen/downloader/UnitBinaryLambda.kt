/*
 * A shared two-argument function that ignores its inputs and returns Unit.
 */
package cc.evderen.downloader

internal object UnitBinaryLambda : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) = Unit
}
