/*
 * Saves and restores thread-local state for a context's thread elements in two paired calls.
 * prepareThreadContext returns one of three things: EMPTY_MARKER when there are no elements, the
 * single element's saved value when there is one, or a SelectStateHolder holding every saved value
 * when there are several. updateThreadContext takes that returned value for the same context and
 * undoes it. For the holder form, it restores the elements in reverse order.
 */
package cc.evderen.downloader

internal val EMPTY_MARKER = Symbol("NO_THREAD_ELEMENTS", 4)

internal val countFolder: Function2<Any, ElementContext.Element?, Any> = UpdateCounter

internal val findElementFolder: Function2<ThreadElement<*>?, ElementContext.Element?, ThreadElement<*>?> =
    FindThreadElement


val appendElementFolder: Function2<SelectStateHolder, ElementContext.Element?, SelectStateHolder> =
    CollectThreadElement

fun prepareThreadContext(context: ElementContext, oldState: Any?): Any? {
    // A caller may pass a precomputed result of countThreadElements to skip counting again.
    val oldState2 = oldState ?: countThreadElements(context)
    if (oldState2 == 0) {
        return EMPTY_MARKER
    } else if (oldState2 is Int) {
        return context.fold(SelectStateHolder(context, oldState2), appendElementFolder)
    } else {
        // With one element, the element itself arrives in place of a count, and its save result is
        // returned without a holder.
        return (oldState2 as ThreadElement<*>).save(context)
    }
}

// Folds to 0 for no elements, to the element itself for a single one, or to the element count otherwise.
fun countThreadElements(context: ElementContext): Any {
    return context.fold(0, countFolder)!!
}

fun updateThreadContext(context: ElementContext, oldState: Any?) {
    if (oldState === EMPTY_MARKER) return
    if (oldState is SelectStateHolder) {
        var count = oldState.clauses.size
        // Walks from the last slot to the first, so elements are restored in the reverse of their
        // save order.
        while (--count >= 0) {
            val v = oldState.clauses.get(count)!!
            v.restore(context, oldState.values[count])
        }
        return
    } else {
        // Only the saved value was kept for a single element, so the context is folded again to
        // find that element.
        val ref = context.fold(null, findElementFolder)
        (ref as ThreadElement<Any?>).restore(context, oldState)
    }
}
