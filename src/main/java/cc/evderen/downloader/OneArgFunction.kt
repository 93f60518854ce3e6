package cc.evderen.downloader

import kotlin.Function

/**
 * Contravariant in the argument and covariant in the result.
 */
public interface OneArgFunction<in P1, out R> : Function<R> {
    /** Invokes this function with the specified argument and returns its return value. */
    public operator fun invoke(p1: P1): R
}
