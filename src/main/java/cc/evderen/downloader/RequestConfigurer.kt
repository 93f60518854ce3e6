/*
 * Configures navigation options with RequestAction and sets fixed flags.
 */
package cc.evderen.downloader

import androidx.navigation.NavActionBuilder

object RequestConfigurer : Function1<NavActionBuilder, Unit> {
    override fun invoke(builder: NavActionBuilder) {
        builder.navOptions(NavOptionsInitializer)
        builder.destinationId = 4110
    }
}
