/*
 * Applies one fixed navigation option to the given builder and can be passed wherever a builder
 * lambda is expected.
 */
package cc.evderen.downloader

import androidx.navigation.NavOptionsBuilder

object PopUpToDestinationOptions: (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo = 6101
    }
}
