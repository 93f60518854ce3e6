/*
 * On each destination change, rebuilds the title, subtitle and icon from the controller through
 * NavUseCases and passes them to the callback as one NavState. The destination and arguments
 * parameters are not read.
 */
package cc.evderen.downloader

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class NavDestinationListener(
    private val useCases: NavUseCases,
    private val callback: NavCallback
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val title = useCases.titleFor(controller)
        val subtitle = useCases.subtitleFor(controller)
        val icon = useCases.iconFor(controller)

        callback.onNavStateChanged(NavState(title, subtitle, icon))
    }
}
