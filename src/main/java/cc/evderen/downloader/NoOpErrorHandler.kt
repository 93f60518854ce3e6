/*
 * An error handler that accepts any Throwable and does nothing.
 */
package cc.evderen.downloader

import kotlin.jvm.internal.Lambda

object NoOpErrorHandler : Lambda<Unit>(1), OneArgFunction<Throwable, Unit> {
    // Swallows the error.
    override fun invoke(it: Throwable) {
    }
}
