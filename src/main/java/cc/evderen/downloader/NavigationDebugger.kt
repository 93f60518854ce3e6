package cc.evderen.downloader

import androidx.navigation.NavController
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Logs each destination a nav controller reaches, for as long as observe is running.
 */
class NavigationDebugger {
    val tracker = NavController.OnDestinationChangedListener { _, destination, arguments ->
        logInfo("${destination.label ?: destination.id} $arguments", "Navigation")
    }

    suspend fun observe(controller: NavController) {
        setWithNavControllerCoroutine(controller)
        suspendCancellableCoroutine<Unit> { continuation ->
            continuation.invokeOnCancellation { controller.removeOnDestinationChangedListener(tracker) }
        }
    }
}
