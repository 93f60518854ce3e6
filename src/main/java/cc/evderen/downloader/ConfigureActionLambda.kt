/*
 * Sets a navigation action's destination id to 6102 and applies PopUpToDestinationOptions as its
 * navigation options.
 */
package cc.evderen.downloader

import androidx.navigation.NavActionBuilder

object ConfigureActionLambda : (NavActionBuilder) -> Unit {
    override fun invoke(action: NavActionBuilder) {
        action.destinationId = 6102
        action.navOptions(PopUpToDestinationOptions)
    }
}
