/*
 * Holds a coroutine context, a mutable count, and two arrays of the given size for thread context
 * elements and values.
 */
package cc.evderen.downloader

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class SelectStateHolder(
    @JvmField val dispatcher: CoroutineContext, size: Int
) {
    @JvmField
    var count = 0

    @JvmField
    val clauses = arrayOfNulls<ThreadContextElement<*>>(size)

    @JvmField
    val values = arrayOfNulls<Any?>(size)
}
