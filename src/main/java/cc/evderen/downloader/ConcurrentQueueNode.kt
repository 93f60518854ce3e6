/*
 * One fixed-size ring segment of a lock-free FIFO queue; its head, tail, frozen flag and closed
 * flag all live in one Long that is updated by compare-and-set. Producers reserve a slot by
 * advancing tail and then write the element; consumers advance head and then clear the slot. When
 * the ring is full, or a slot cannot be reused, adding reports ADD_FROZEN. next() then freezes
 * this node and copies its live elements into a node of twice the capacity at the same absolute
 * indices, so later operations continue there. Slots that were reserved but not yet written are
 * copied as IndexMarker, so the late producer can still deliver its element.
 */
package cc.evderen.downloader

import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.atomic.AtomicReferenceArray
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class ConcurrentQueueNode<E>(
    val capacity: Int,
    private val singleProducer: Boolean,
) {
    /**
     * Capacity must be a power of two (checked in init): 8 gives mask 7 and 8 and 7 == 0, while 6
     * and 5 == 4 fails.
     */
    val mask = capacity - 1

    @Volatile
    private var _next: Any? = null

    @Volatile
    private var _state = 0L

    private var array = AtomicReferenceArray<Any?>(capacity)

    init {
        check(mask <= MAX_CAPACITY_MASK)
        check(capacity and mask == 0)
    }

    fun tryAddLast(element: E): Int {
        while (true) {
            val state = _state
            if (state and (FROZEN_MASK or CLOSED_MASK) != 0L) {
                return if (state and CLOSED_MASK != 0L) ADD_CLOSED else ADD_FROZEN
            }
            val head = ((state and HEAD_MASK) shr HEAD_SHIFT).toInt()
            val tail = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
            // Two slots are kept free: with capacity 8, head 0 and tail 6 give (6+2) and 7 == 0,
            // so a node holds at most 6 elements.
            if ((tail + 2) and mask == head and mask) return ADD_FROZEN // full
            // With several producers, a non-null slot at tail means a consumer advanced head past
            // it but has not cleared it yet.
            if (!singleProducer && array[tail and mask] != null) {
                // slot still occupied: spin only on a large queue that is at most half full
                if (capacity >= 1024 && (tail - head) and MAX_CAPACITY_MASK <= capacity shr 1) continue
                return ADD_FROZEN
            }
            val newTail = (tail + 1) and MAX_CAPACITY_MASK
            if (STATE_UPDATER.compareAndSet(
                    this,
                    state,
                    (state and TAIL_MASK.inv()) or (newTail.toLong() shl TAIL_SHIFT)
                )
            ) {
                // succeeded, now can put element
                array[tail and mask] = element
                // If next() froze this node before the write, the copy may hold an IndexMarker for
                // this tail; walk the chain replacing it, stopping at the first node that already
                // holds something else.
                var cur = this
                while (cur._state and FROZEN_MASK != 0L) {
                    // must help complete enqueue of this element in the next node
                    cur = cur.next()
                    val marker = cur.array[cur.mask and tail]
                    if (marker is IndexMarker && marker.index == tail) {
                        cur.array[cur.mask and tail] = element
                    } else {
                        break
                    }
                }
                return ADD_SUCCESS // added successfully
            }
        }
    }

    fun close(): Boolean {
        while (true) {
            val state = _state
            if (state and CLOSED_MASK != 0L) return true
            if (state and FROZEN_MASK != 0L) return false
            if (STATE_UPDATER.compareAndSet(this, state, state or CLOSED_MASK)) return true
        }
    }

    val size: Int
        get() {
            _state.let { state ->
                val head = ((state and HEAD_MASK) shr HEAD_SHIFT).toInt()
                val tail = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
                // Masking keeps the count right when the 30-bit indices wrap: head 0x3ffffffe and
                // tail 1 give 3.
                return (tail - head) and MAX_CAPACITY_MASK
            }
        }

    val isEmpty: Boolean
        get() {
            _state.let { state ->
                val head = ((state and HEAD_MASK) shr HEAD_SHIFT).toInt()
                val tail = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
                return head == tail
            }
        }

    // Freezes this node and returns the node that continues it, creating it if needed
    fun next(): ConcurrentQueueNode<E> {
        while (true) {
            var state = _state
            // Freeze first, so that no further add or remove succeeds here while elements are
            // copied.
            if (state and FROZEN_MASK == 0L) {
                val frozenState = state or FROZEN_MASK
                if (!STATE_UPDATER.compareAndSet(this, state, frozenState)) continue
                state = frozenState
            }
            while (true) {
                val nextNode = _next as ConcurrentQueueNode<E>?
                if (nextNode != null) return nextNode
                val freshNext = ConcurrentQueueNode<E>(capacity * 2, singleProducer)

                // 数据迁移
                var head = ((state and HEAD_MASK) shr HEAD_SHIFT).toInt()
                val tail = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
                while ((head and mask) != (tail and mask)) {
                    // An empty slot was reserved but not yet written; the marker records its
                    // absolute index for tryAddLast to fill in.
                    val element = (array[head and mask] ?: IndexMarker(head))
                    freshNext.array[freshNext.mask and head] = element
                    head++
                }

                // The copy keeps head, tail and the closed bit, but not the frozen bit.
                freshNext._state = state and FROZEN_MASK.inv()
                // Only one racing thread installs its node; the others drop theirs and return the
                // winner on the next pass.
                NEXT_UPDATER.compareAndSet(this, null, freshNext)
            }
        }
    }

    fun removeFirstOrNull(): Any? {
        var element: Any? = null
        var newHead = 0L
        while (true) {
            val state = _state
            // Returns REMOVE_FROZEN when frozen, and null when the node is empty or the head
            // element is not written yet.
            if (state and FROZEN_MASK != 0L) return REMOVE_FROZEN
            val head = ((state and HEAD_MASK) shr HEAD_SHIFT).toInt()
            val tail = ((state and TAIL_MASK) shr TAIL_SHIFT).toInt()
            if (tail and mask == head and mask) return null
            element = array[head and mask]
            if (element == null) {
                // With one producer, an unwritten head slot counts as empty; with several, spin
                // until the producer that reserved it writes.
                if (singleProducer) return null
                continue
            }
            if (element is IndexMarker) return null
            newHead = ((head + 1) and MAX_CAPACITY_MASK).toLong() shl HEAD_SHIFT
            if (STATE_UPDATER.compareAndSet(this, state, (state and HEAD_MASK.inv()) or newHead)) {
                array[head and mask] = null
                return element
            }
            // In single-producer mode a failed CAS is finished below, which follows the chain to
            // the first unfrozen node.
            if (singleProducer) break
        }
        // move the head in the first node that is not frozen
        var cur = this
        // newHead is an absolute index that stays valid in any later node because migration keeps
        // indices; the slot is cleared in the node where head actually moved.
        while (true) {
            val curState = cur._state
            val curHead = ((curState and HEAD_MASK) shr HEAD_SHIFT).toInt()
            if (curState and FROZEN_MASK != 0L) {
                cur = cur.next()
            } else {
                if (!STATE_UPDATER.compareAndSet(cur, curState, (curState and HEAD_MASK.inv()) or newHead)) continue
                cur.array[cur.mask and curHead] = null
                return element
            }
        }
    }

    private class IndexMarker(@JvmField val index: Int)

    companion object {
        private const val ADD_SUCCESS = 0
        private const val ADD_FROZEN = 1
        private const val ADD_CLOSED = 2

        private const val MAX_CAPACITY_MASK = 0x3fffffff
        private const val HEAD_SHIFT = 0
        private const val HEAD_MASK = 0x3fffffffL
        private const val TAIL_SHIFT = 30
        private const val TAIL_MASK = 0xfffffffc0000000L
        private const val FROZEN_MASK = 0x1000000000000000L
        private const val CLOSED_MASK = 0x2000000000000000L

        @JvmField
        val REMOVE_FROZEN = NamedSymbol("REMOVE_FROZEN", 4)

        /**
         * newUpdater finds fields by name, so renaming _next or _state fails at class
         * initialization.
         */
        @JvmStatic
        val NEXT_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater<ConcurrentQueueNode<*>, Any>(
                ConcurrentQueueNode::class.java, Any::class.java, "_next"
            )

        @JvmStatic
        val STATE_UPDATER =
            AtomicLongFieldUpdater.newUpdater(ConcurrentQueueNode::class.java, "_state")


    }
}
