/*
 * Collects navigation settings: the caller's block fills a NavOptionsSpec, and its single-top flag
 * and pop-up target are copied into the builder to produce navOptions.
 */
package cc.evderen.downloader

import androidx.navigation.NavOptions

class NavigationOptionsBuilder {
    var flags = 0

    var navOptions: NavOptions? = null

    val arguments: MutableMap<String, Any> = LinkedHashMap()

    fun buildNavOptions(optionsBuilder: OneArgFunction<in NavOptionsSpec, Unit>) {
        val options = NavOptionsSpec()
        optionsBuilder.invoke(options)
        val builder = options.builder
        builder.a = options.launchSingleTop
        builder.b = options.popUpToId
        builder.c = false
        navOptions = builder.build()
    }
}
