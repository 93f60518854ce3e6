/*
 * Navigation action builder: sets a fixed destination id, then applies StopOption navigation
 * options.
 */
package cc.evderen.downloader

import androidx.navigation.NavActionBuilder

object StopAction : OneArgFunction<NavActionBuilder, Unit> {

    override fun invoke(builder: NavActionBuilder) {
        builder.destinationId = 5102
        builder.navOptions(StopOption)
    }
}
