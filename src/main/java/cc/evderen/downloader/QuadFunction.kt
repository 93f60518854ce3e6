package cc.evderen.downloader

/**
 * A function taking four arguments.
 *
 * @param P1 type of the first argument
 * @param P2 type of the second argument
 * @param P3 type of the third argument
 * @param P4 type of the fourth argument
 * @param R result
 */
interface QuadFunction<in P1, in P2, in P3, in P4, out R> : Function<R> {
    /**
     * This is the single abstract method; its arguments are contravariant and its result is
     * covariant.
     */
    fun apply(p1: P1, p2: P2, p3: P3, p4: P4): R
}
