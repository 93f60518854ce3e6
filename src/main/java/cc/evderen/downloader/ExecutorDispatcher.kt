package cc.evderen.downloader

import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

internal class ExecutorDispatcher(
  override val executor: Executor,
) : ExecutorDispatcherBase() {

  init {
    // Lets a scheduled pool drop cancelled tasks right away when the reflective setter is available
    var res: Boolean = false
    // Any failure, or an executor that is not a ScheduledThreadPoolExecutor, leaves
    // removesFutureOnCancellation false.
    try {
      val pool = executor as? ScheduledThreadPoolExecutor
      if (pool != null) {
        val method = CancelPolicyReflection.setRemoveOnCancelPolicyMethod
        if (method != null) {
          method.invoke(pool, true)
          res = true
        }
      }
    } catch (e: Throwable) {
    }
    removesFutureOnCancellation = res
  }
}
