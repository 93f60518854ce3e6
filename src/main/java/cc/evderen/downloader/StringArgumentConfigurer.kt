/*
 * Marks a navigation argument as a string type whose default value is the empty string.
 */
package cc.evderen.downloader

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object StringArgumentConfigurer : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(It: NavArgumentBuilder): Unit =
        It.run {
            type = NavType.StringType
            defaultValue = ""
        }
}
