/*
 * Unbounded channel that never reports itself full. An offer that can't be handed straight to a
 * waiting receiver is stored as a BufferedSend node at the tail of the queue. When the channel
 * closes, buffered elements go to the undelivered-element handler, and other pending sends are
 * resumed with the closed token. Any handler failure is thrown once all pending sends have been
 * handled.
 */
package cc.evderen.downloader

open class LinkedQueueChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {

    /**
     * Returns OFFER_SUCCESS or a ChannelClosed token; any other result apart from OFFER_FAILED is
     * treated as a state error.
     */
    override fun offerInternal(element: E): Any {
        while (true) {
            val result = super.offerInternal(element)
            if (result === ChannelSymbols.OFFER_SUCCESS) return ChannelSymbols.OFFER_SUCCESS
            if (result !== ChannelSymbols.OFFER_FAILED) {
                if (result !is ChannelClosed<*>) error("Invalid offerInternal result $result")
                return result
            }
            // Append the element to the queue unless a receiver is already waiting at its end
            val head = queue
            val node = BaseSendChannel.BufferedSend(element)
            var receiver: Receiver? = null
            // Retries addNext until the node is linked, but stops as soon as the tail node is a
            // Receiver; that Receiver may be a closed token.
            while (true) {
                val previous = head.previous()
                if (previous is Receiver) {
                    receiver = previous
                    break
                }
                if (previous.addNext(node, head)) break
            }
            if (receiver == null) return ChannelSymbols.OFFER_SUCCESS
            if (receiver is ChannelClosed<*>) return receiver
            // A receiver is waiting, so the offer is tried again
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun completeUndelivered(pending: Any?, closed: ChannelClosed<*>) {
        // pending is either a single PendingSend or an ArrayList of them.
        var failure: UndeliveredException? = null
        if (pending != null) {
            if (pending !is ArrayList<*>) {
                val send = pending as PendingSend
                if (send is BaseSendChannel.BufferedSend<*>) {
                    val handler = onUndeliveredElement
                    if (handler != null) {
                        failure = UndeliveredCallbacks.callCatching(handler, send.element as E, null)
                    }
                } else {
                    send.resumeClosed(closed)
                }
            } else {
                // The list is walked from last to first, and each callCatching receives the
                // failure gathered so far, so handler errors from several elements end up in the
                // one exception thrown at the end.
                for (i in pending.size - 1 downTo 0) {
                    val send = pending[i] as PendingSend
                    if (send is BaseSendChannel.BufferedSend<*>) {
                        failure = onUndeliveredElement?.let {
                            UndeliveredCallbacks.callCatching(it, send.element as E, failure)
                        }
                    } else {
                        send.resumeClosed(closed)
                    }
                }
            }
        }
        if (failure != null) throw failure
    }

    /**
     * Fixed flags for an unbounded queue: never full, never closed by capacity, and the buffer is
     * not assumed empty.
     */
    final override val isBufferAlwaysEmpty: Boolean get() = false
    final override val isFull: Boolean get() = false
    final override val isUnbounded: Boolean get() = true
    final override val isAlwaysOpen: Boolean get() = true
}
