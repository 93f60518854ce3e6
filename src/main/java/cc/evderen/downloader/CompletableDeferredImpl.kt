/*
 * Builds a deferred result that is completed by hand, with either a value or an exception. await
 * returns at once when the result is already set. Otherwise it starts the job if needed and
 * suspends until completion, and cancelling the wait removes its completion handler.
 */
package cc.evderen.downloader

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal class CompletableDeferredImpl<T : Any?>(parent: Job?) : AbstractDeferred(true), Deferred<T> {
  init {
    initParentJob(parent)
  }

  override fun completeExceptionally(exception: Throwable): Boolean =
    makeCompleting(CompletedExceptionally(exception))

  @Suppress("UNCHECKED_CAST")
  override fun complete(value: T): Boolean =
    makeCompleting(value as Any?)

  @Suppress("UNCHECKED_CAST")
  suspend fun await(): T {
    // A state change during startInternal sends the loop round again. Otherwise control leaves the
    // when and reaches the slow path below.
    while (true) {
      val state: Any? = this.state
      when (state) {
        is Incomplete -> if (startInternal(state) < 0) continue // retry while the state changes
        is CompletedExceptionally -> throw state.cause
        else -> return unboxState(state) as T
      }
      return awaitSuspend() as T // slow-path
    }
  }

  private suspend fun awaitSuspend(): Any? = suspendCoroutineUninterceptedOrReturn { uCont ->
    val cont = AbstractDeferred.AwaitContinuation(uCont.intercepted(), this)
    // The handler resumes the suspended await when the job completes. Cancelling the continuation
    // disposes the handler so it is not left registered.
    val disposable = invokeOnCompletion(false, true, ResumeAwaitOnCompletion(cont))
    cont.invokeOnCancellation(DisposeOnCancel(disposable))
    cont.getResult()
  }
}
