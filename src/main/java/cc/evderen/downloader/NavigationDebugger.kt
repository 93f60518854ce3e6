package cc.evderen.downloader

import androidx.navigation.NavController
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Logs each destination a nav controller reaches, for as long as observe is running.
 */
class NavigationDebugger {
    suspend fun observe(controller: NavController) {
        val listener = NavController.OnDestinationChangedListener { _, destination, arguments ->
            logInfo("${destination.label ?: destination.id} $arguments", "Navigation")
        }
        suspendCancellableCoroutine<Unit> { continuation ->
            controller.addOnDestinationChangedListener(listener)
            continuation.invokeOnCancellation { controller.removeOnDestinationChangedListener(listener) }
        }
    }
}
