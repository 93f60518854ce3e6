/*
 * Returns a suspend coroutine block that, when run, calls handler with cause.
 */
package cc.evderen.downloader

import kotlinx.coroutines.CoroutineScope

fun CompletionCallback(
    handler: (Throwable) -> Unit,
    cause: Throwable
): suspend CoroutineScope.() -> Unit = {
    handler(cause)
}
