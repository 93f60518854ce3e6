/*
 * Declares two abstract operations on F. a returns a Boolean and b returns an array of
 * continuations.
 */
package cc.evderen.downloader

import kotlin.coroutines.Continuation

abstract class c1<F> {
    abstract fun a(value: F): Boolean
    abstract fun b(value: Any?): Array<Continuation<*>?>
}
