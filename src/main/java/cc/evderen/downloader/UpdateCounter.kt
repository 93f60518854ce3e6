/*
 * Fold step that counts the thread context elements in a context, and yields the lone element
 * itself when there is exactly one.
 */
package cc.evderen.downloader

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object UpdateCounter :

    Function2<Any, CoroutineContext.Element?, Any> {
    override fun invoke(
        accumulator: Any,
        element: CoroutineContext.Element?
    ): Any {
        // From 0, the first element replaces the count; the second finds no Int, treats it as 1
        // and yields 2; the third yields 3.
        if (element is ThreadContextElement<*>) return ((accumulator as? Int) ?: 1).let {
            if (it == 0) element
            else it + 1
        }
        return accumulator
    }
}
