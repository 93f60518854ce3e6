/*
 * Fold step that picks a single ThreadContextElement out of a coroutine context; the result stays
 * null when the context contains none.
 */
package cc.evderen.downloader

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object FindThreadContextElement :

    Function2<ThreadContextElement<*>?, CoroutineContext.Element?, ThreadContextElement<*>?> {
    override fun invoke(
        accumulator: ThreadContextElement<*>?,
        element: CoroutineContext.Element?
    ): ThreadContextElement<*>? = when {
        // Keeps the first ThreadContextElement in fold order and skips later ones.
        accumulator != null -> accumulator
        element is ThreadContextElement<*> -> element
        else -> null
    }
}
