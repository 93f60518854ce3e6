/*
 * Fold step that records each ThreadContextElement of a coroutine context into a
 * SelectStateHolder. For each such element, it calls updateThreadContext, stores the returned
 * value and the element under the same index, and advances count; other elements pass through
 * unchanged.
 */
package cc.evderen.downloader

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal object CollectThreadContextElement :

    Function2<SelectStateHolder, CoroutineContext.Element?, SelectStateHolder> {
    override fun invoke(
        accumulator: SelectStateHolder,
        element: CoroutineContext.Element?
    ): SelectStateHolder {
        if (element is ThreadContextElement<*>) {
            val save2 = element.updateThreadContext(accumulator.dispatcher)
            val save1 = accumulator
            save1.values[save1.count] = save2
            val save = accumulator
            val count = save.count
            save1.count = count + 1
            // count holds the pre-increment index, so clauses and values line up at the same slot.
            save.clauses[count] = element
        }
        return accumulator
    }
}
