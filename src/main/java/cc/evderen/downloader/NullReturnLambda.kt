/*
 * A shared one-argument function that ignores its argument and returns null.
 */
package cc.evderen.downloader

internal object NullReturnLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Nothing? = null
}
