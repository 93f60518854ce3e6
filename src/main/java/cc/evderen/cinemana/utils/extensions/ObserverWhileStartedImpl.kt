package cc.evderen.cinemana.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow

/** Collects the flow while the owner is started (paused while it is stopped, cancelled when it is destroyed). */
class ObserverWhileStartedImpl<T>(owner: LifecycleOwner, flow: Flow<T>, collector: (T) -> Unit) {
    init {
        owner.lifecycleScope.launchWhenStarted { flow.collect { collector(it) } }
    }
}
