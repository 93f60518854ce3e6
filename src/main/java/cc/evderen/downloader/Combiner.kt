package cc.evderen.downloader

import io.reactivex.functions.BiFunction

/**
 * Merges two results into one; usable where Rx zips two sources.
 */
interface Combiner<A : Any, B : Any, R : Any> : BiFunction<A, B, R> {
    fun combine(initial: A, data: B): R

    override fun apply(initial: A, data: B): R = combine(initial, data)
}
