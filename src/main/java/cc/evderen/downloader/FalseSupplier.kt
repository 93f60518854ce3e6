/*
 * A shared no-argument function that returns false on every call.
 */
package cc.evderen.downloader

internal object FalseSupplier : Function0<Boolean> {
    override fun invoke(): Boolean = false
}
