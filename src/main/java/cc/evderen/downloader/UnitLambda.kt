/*
 * A shared one-argument function that ignores its input and returns Unit.
 */
package cc.evderen.downloader

internal object UnitLambda : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) = Unit
}
