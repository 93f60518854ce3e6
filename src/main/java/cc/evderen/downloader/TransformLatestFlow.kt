/*
 * Applies a suspending transform to each upstream value. Before starting the next transform, it
 * cancels any transform still running for the previous value, so each transform runs only until a
 * new value arrives. create rebuilds the operator when fusion changes the context or buffering.
 */
package cc.evderen.downloader

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class TransformLatestFlow<T, R>(
    val transform: suspend FlowCollector<R>.(value: T) -> Unit,
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, R>(flow, context, capacity, onBufferOverflow) {

    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<R> =
        TransformLatestFlow(transform, flow, context, capacity, onBufferOverflow)

    override suspend fun flowCollect(collector: FlowCollector<R>) {
        coroutineScope {
            var previousJob: Job? = null
            flow.collect { value ->
                // a new value cancels the transform still running for the previous one
                previousJob?.apply {
                    cancel(ChildCancelledException())
                    // Joining waits until the cancelled transform has fully stopped, so two
                    // transforms never emit concurrently.
                    join()
                }
                // UNDISPATCHED runs the transform immediately in the collecting coroutine until it
                // first suspends.
                previousJob = launch(start = CoroutineStart.UNDISPATCHED) {
                    collector.transform(value)
                }
            }
        }
    }
}
