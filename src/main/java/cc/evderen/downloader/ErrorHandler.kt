/*
 * A Throwable callback whose subclasses implement both invoke and onError; neither calls the other
 * here.
 */
package cc.evderen.downloader

abstract class ErrorHandler : (Throwable) -> Unit {
    abstract fun onError(throwable: Throwable)
}
