/*
 * Navigation action builder: applies NavOptionsInitializer options, then sets a fixed destination
 * id.
 */
package cc.evderen.downloader

import androidx.navigation.NavActionBuilder

object StartAction : (NavActionBuilder) -> Unit {
    override fun invoke(builder: NavActionBuilder) {
        builder.navOptions(NavOptionsInitializer)
        builder.destinationId = 4108
    }
}
