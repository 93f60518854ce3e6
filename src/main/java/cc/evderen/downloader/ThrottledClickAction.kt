package cc.evderen.downloader

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Click handler of [bindClick]: runs [action] on [scope] and ignores further clicks until
 * [intervalMs] has passed; the running job is kept in [job].
 */
class ThrottledClickAction(
    private val job: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val action: (View) -> Unit,
    private val intervalMs: Long,
) {
    operator fun invoke(view: View) {
        if (job.element?.isActive == true) return
        job.element = scope.launch {
            action(view)
            delay(intervalMs)
        }
    }
}
