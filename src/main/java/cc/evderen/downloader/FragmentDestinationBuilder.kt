/*
 * Extends the navigation DSL's destination builder for fragment screens. Actions and arguments go
 * through the base builder, the screen name is kept alongside, and build() fills in which fragment
 * class the destination creates.
 */
package cc.evderen.downloader

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavActionBuilder
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.fragment.FragmentNavigator
import kotlin.reflect.KClass

/**
 * Builds a fragment destination of a tab's navigation graph, with the screen name navigation
 * logging reports for it.
 */
class FragmentDestinationBuilder(
    navigator: FragmentNavigator,
    @IdRes id: Int,
    private val fragmentClass: KClass<out Fragment>,
) : NavDestinationBuilder<FragmentNavigator.Destination>(navigator, id) {
    var screenName: String? = null

    fun addAction(actionId: Int, actionBuilder: (NavActionBuilder) -> Unit) = action(actionId, actionBuilder)

    fun putArgument(name: String, argumentBuilder: (NavArgumentBuilder) -> Unit) = argument(name, argumentBuilder)

    fun applyTitle(name: String) {
        screenName = name
    }

    /**
     * className tells FragmentNavigator which Fragment to create, so it is set from fragmentClass
     * on each built destination.
     */
    override fun build(): FragmentNavigator.Destination =
        super.build().also { it.className = fragmentClass.java.name }
}
