/*
 * Wraps a Runnable as a delayed task. Its run executes the block and then notifies the completion
 * context, even when the block throws.
 */
package cc.evderen.downloader

internal class ScheduledRunnableTask(
    private val block: Runnable, submissionTime: Long, context: TaskCompletionContext
) : DelayedTask(submissionTime, context) {
    override fun run() {
        try {
            block.run()
        } finally {
            context.afterTask()
        }
    }

    override fun toString(): String =
        "Task[${block.simpleNameOf()}@${block.identityHexString()}, $timeMillis, $context]"
}
