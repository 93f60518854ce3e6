/*
 * Suspend body that forwards a ProducerScope to channelFlow.collectTo, so the flow emits into that
 * scope. invoke and create copy the incoming value onto a fresh instance, and invokeSuspend runs
 * as a two-state machine keyed by label.
 */
package cc.evderen.downloader

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

@DebugMetadata(
    c = "kotlinx.coroutines.flow.internal.ChannelFlow\$collectToFun\$1",
    f = "ChannelFlow.kt",
    l = [60],
    m = "invokeSuspend"
)
class ChannelFlowCollector(
    val channelFlow: ChannelFlow,
    continuation: Continuation<*>?
) : KotlinLambda(2, continuation), (Any?, Any?) -> Any? {
    /**
     * Holds the ProducerScope passed to invoke or create, and is read only in state 0.
     */
    var value: Any? = null
    var label: Int = 0

    override fun invoke(value: Any?, continuation: Any?): Any? {
        val collector = ChannelFlowCollector(channelFlow, continuation as Continuation<*>?)
        collector.value = value
        return collector.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                val scope = value as ProducerScope
                label = 1
                // label becomes 1 before the call, so a resume after suspension goes straight to
                // returning Unit and does not collect twice.
                if (channelFlow.collectTo(scope, this) == COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> Unit
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val collector = ChannelFlowCollector(channelFlow, completion)
        collector.value = value
        return collector as Continuation<Unit>
    }
}
