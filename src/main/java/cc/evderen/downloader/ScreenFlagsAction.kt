/*
 * Configures a navigation options builder. It first applies NavOptionsConfig and then sets the
 * flags, so 4102 is the value left on the builder even if that config also wrote flags.
 */
package cc.evderen.downloader

import androidx.navigation.NavActionBuilder

object ScreenFlagsAction : (NavActionBuilder) -> Unit {
    override fun invoke(builder: NavActionBuilder) {
        builder.navOptions(NavOptionsInitializer)
        builder.destinationId = 4102
    }
}
