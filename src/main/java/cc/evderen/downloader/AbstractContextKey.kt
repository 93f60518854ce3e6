/*
 * Coroutine context key that keeps a cast function for its elements and the root of its base-key
 * chain.
 */
package cc.evderen.downloader

import kotlin.coroutines.CoroutineContext

abstract class AbstractContextKey<B : CoroutineContext.Element, E : B> : CoroutineContext.Key<E> {
  val onceRef: (CoroutineContext.Element) -> E

  val baseKeyRoot: CoroutineContext.Key<*>

  public constructor(baseKey: CoroutineContext.Key<B>, safeCast: (CoroutineContext.Element) -> E?) {
    this.onceRef = safeCast as (CoroutineContext.Element) -> E
    // Chained keys share one root rather than the immediate base key.
    this.baseKeyRoot = if (baseKey is AbstractContextKey<*, *>) baseKey.baseKeyRoot else baseKey
  }
}
