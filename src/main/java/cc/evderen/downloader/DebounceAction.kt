package cc.evderen.downloader

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * Invokes [block] with [value], waits [delayMillis] and then clears the job held in [state].
 */
internal suspend fun DebounceAction(
    block: (Any?) -> Unit,
    value: Any?,
    state: Ref.ObjectRef<Job?>,
    delayMillis: Long,
) {
    block(value)
    delay(delayMillis)
    // The holder keeps the job until the delay ends, and only then is cleared.
    state.element = null
}
