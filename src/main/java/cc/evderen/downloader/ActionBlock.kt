/*
 * Configures a navigation action with shared nav options and a fixed destination.
 */
package cc.evderen.downloader

import androidx.navigation.NavActionBuilder

val ActionBlock: NavActionBuilder.() -> Unit = {
    navOptions(NavOptionsInitializer)
    destinationId = 4102
}
