/*
 * Function object that calls b with a fixed value on any NavOptionsBuilder it receives.
 */
package cc.evderen.downloader

import androidx.navigation.NavOptionsBuilder

object NavOptionsInitializer : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo = 4101
    }
}
