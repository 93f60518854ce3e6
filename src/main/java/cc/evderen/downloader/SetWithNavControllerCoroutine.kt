/*
 * Calls addOnDestinationChangedListener on the given nav controller, passing this debugger's tracker.
 */
package cc.evderen.downloader

import androidx.navigation.NavController

internal suspend fun NavigationDebugger.setWithNavControllerCoroutine(navController: NavController) {
    navController.addOnDestinationChangedListener(this.tracker)
}
