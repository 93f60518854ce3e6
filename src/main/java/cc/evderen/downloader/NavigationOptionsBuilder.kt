/*
 * Collects navigation settings: the caller's block fills a NavOptionsSpec, and its single-top flag
 * and pop-up target are copied into the builder to produce navOptions.
 */
package cc.evderen.downloader

import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder

class NavigationOptionsBuilder {
    var flags = 0

    var navOptions: NavOptions? = null

    val arguments: MutableMap<String, Any> = LinkedHashMap()

    fun buildNavOptions(optionsBuilder: (NavOptionsBuilder) -> Unit) {
        navOptions = androidx.navigation.navOptions(optionsBuilder)
    }
}
