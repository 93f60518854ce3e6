/*
 * A job node that attaches to a parent job as it is constructed, then records whether any job in
 * the chain of child states above it is flagged. It reports that recorded value as its own flag
 * and always reports itself as self-flagged.
 */
package cc.evderen.downloader

open class NestedFlagNode(e: ParentJob) : StatefulJob(true), CompletableNode {

    // True when some ancestor in the chain of child states is flagged
    val inheritsFlag
            = run {
        // Attaching happens inside the initializer, before the walk, so the walk reads the state
        // after attaching.
        attachParent(e)
        var z = true
        // If the state is not a ChildJobState, the walk is skipped and the result is false.
        val k = currentState() as? ChildJobState
        if (k != null) {
            var l: StatefulJob? = k.job()
            while (l != null) {
                // The walk stops at the first flagged job; when a job's state is not a
                // ChildJobState, the chain ends and the result is false.
                if (l.isFlagged()) return@run true
                val e = l.currentState() as? ChildJobState ?: break
                l = e.job()
            }
        }
        z = false
        z
    }

    override fun isFlagged() = inheritsFlag

    override fun isSelfFlagged() = true
}
