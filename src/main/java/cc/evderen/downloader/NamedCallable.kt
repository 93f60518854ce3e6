/*
 * Something that can be called with any arguments to return R and that exposes a name.
 */
package cc.evderen.downloader

interface NamedCallable<R> {
    fun call(vararg args: Any?): R
    val name: String
}
