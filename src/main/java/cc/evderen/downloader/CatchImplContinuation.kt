/*
 * Continuation state for FlowErrorsKt.catchImpl. It keeps the resumed result, the label and the
 * collector between suspensions.
 */
package cc.evderen.downloader

import kotlin.coroutines.Continuation

class CatchImplContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var collector: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return FlowErrorsKt.catchImpl(null, null, this)
    }
}
