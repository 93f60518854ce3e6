/*
 * Slot that records one pending index taken from a PendingNode token. tryAdd claims the node's
 * next index, and tryTake frees it again, returning whatever the node releases.
 */
package cc.evderen.downloader

import kotlin.coroutines.Continuation

internal class PendingSlot : BaseSlot() {
    var pendingIndex = -1L // >= 0 when occupied
    var continuation: Continuation<Unit>? = null
    override fun tryAdd(token: Any): Boolean {
        // A slot holds one index at a time, so a second add fails until tryTake clears it.
        if (pendingIndex >= 0) return false // already added
        token as PendingNode
        // Lowers the node's minimum so it never exceeds an index held by a slot.
        if (token.nextIndex < token.minIndex) token.minIndex = token.nextIndex
        pendingIndex = token.nextIndex
        return true
    }

    override fun tryTake(token: Any): Array<Continuation<Unit>?> {
        token as PendingNode
        val oldIndex = pendingIndex
        pendingIndex = -1L
        continuation = null
        return token.releaseIndex(oldIndex)
    }
}
