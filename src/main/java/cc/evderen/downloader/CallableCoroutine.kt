/*
 * Wraps a Callable as a suspend function that ignores its argument and returns the result of
 * call().
 */
package cc.evderen.downloader

import java.util.concurrent.Callable

class CallableCoroutine(private val callable: Callable<Any?>): suspend (Any?) -> Any? {
    override suspend operator fun invoke(scope: Any?): Any? = callable.call()
}
