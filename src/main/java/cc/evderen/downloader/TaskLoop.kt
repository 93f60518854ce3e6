/*
 * Counts the users of a loop and keeps a circular queue of tasks that are run one at a time. Each
 * unconfined user adds 2^32 to useCount and each other user adds 1, so the high bits count
 * unconfined users and the low bits the rest. shutdown runs when the count drops to zero or below
 * after shutdownRequested was set.
 */
package cc.evderen.downloader

internal abstract class TaskLoop : TaskLoopBase() {

    var useCount = 0L
    var shutdownRequested = false
    var taskQueue: TaskArrayQueue? = null

    fun hasUnconfinedUsers(): Boolean =
        useCount >= useCountDelta(unconfined = true)

    fun incrementUseCount(unconfined: Boolean) {
        useCount += useCountDelta(unconfined)
        if (!unconfined) {
            shutdownRequested = true
        }
    }

    fun decrementUseCount(unconfined: Boolean) {
        useCount -= useCountDelta(unconfined)
        if (useCount > 0) {
            return
        }
        if (shutdownRequested) {
            shutdown()
        }
    }

    /**
     * For example, one unconfined user and two others give 4294967298.
     */
    fun useCountDelta(unconfined: Boolean) =
        if (unconfined) (1L shl 32) else 1L

    open fun shutdown() {}

    fun enqueueTask(task: Task<*>) {
        val queue = taskQueue ?: TaskArrayQueue().also { taskQueue = it }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // The capacity is a power of two, so the mask wraps the index around
        queue.tail = (tail + 1) and (elements.size - 1)
        // Equal indices after an insert mean the array is full; growing at once keeps head == tail
        // meaning empty, which processNextTask relies on.
        if (queue.tail == queue.head) {
            queue.grow()
        }
    }

    /**
     * Processes the next enqueued task if available.
     *
     * @return true if a task was processed, false otherwise
     */
    fun processNextTask(): Boolean {
        val queue = taskQueue ?: return false
        val head = queue.head
        var task: Task<*>? = null
        if (head != queue.tail) {
            val elements = queue.elements
            val element = elements[head]
            // Clearing the slot drops the queue's reference so a finished task can be collected.
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            task = element as Task<*>
        }
        return if (task != null) {
            task.run()
            true
        } else {
            false
        }
    }
}
