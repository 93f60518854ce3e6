/*
 * Singleton coroutine context with no elements. Lookups return null, folding returns the initial
 * value, removing a key returns itself, and adding another context yields that context.
 */
package cc.evderen.downloader

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

object EmptyCoroutineContext: CoroutineContext, Serializable {
    /**
     * Returns the singleton after Java deserialization, so no second instance exists.
     */
    private fun readResolve(): Any = EmptyCoroutineContext

    override fun <E : Element> get(key: Key<E>): E? {
        return null
    }

    override fun <R> fold(initial: R, operation: (R, Element) -> R) = initial

    override fun plus(context: CoroutineContext) = context

    override fun minusKey(key: Key<*>) = this

    override fun hashCode() = 0

    override fun toString() = "EmptyCoroutineContext"
}
