/*
 * Adapts a no-argument callback to an Int-taking function and discards the Int.
 */
package cc.evderen.downloader

class IntCallbackAdapter(val callback: () -> Unit) : (Int) -> Unit {
    override fun invoke(i: Int) {
        callback()
    }
}
