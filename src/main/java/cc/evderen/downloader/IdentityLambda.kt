/*
 * A shared one-argument function that returns its argument unchanged.
 */
package cc.evderen.downloader

internal object IdentityLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) = p1
}
