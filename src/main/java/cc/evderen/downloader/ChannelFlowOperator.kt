/*
 * Wraps an upstream flow so that channel settings can be attached; collecting it simply collects
 * the upstream flow into the given collector.
 */
package cc.evderen.downloader

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChannelFlowOperator<T>(
  private val flow: Flow<T>,
  context: CoroutineContext = EmptyCoroutineContext,
  capacity: Int = -3,
  onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) :
  ChannelFlowTransform<T, T>(flow, context, capacity, onBufferOverflow) {
  /**
   * Unwrapping yields the upstream flow itself.
   */
  override fun dropOperators(): Flow<T> = flow


  /**
   * Fusing builds a new operator over the same upstream with the given context, capacity and
   * overflow policy.
   */
  override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) =
    ChannelFlowOperator(flow, context, capacity, onBufferOverflow)

  override suspend fun collectInternal(collector: FlowCollector<T>) = flow.collect(collector)
}
