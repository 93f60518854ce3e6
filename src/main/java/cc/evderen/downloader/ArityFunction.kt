package cc.evderen.downloader

/**
 * Adds only an arity count to FunctionBase; R is covariant.
 */
interface ArityFunction<out R> : Function<R> {
    /** The arity of this function. */
    val arity: Int
}
