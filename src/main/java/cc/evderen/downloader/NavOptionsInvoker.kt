/*
 * Works as a NavOptionsBuilder lambda that copies settings from an optional NavOptions into the
 * builder.
 */
package cc.evderen.downloader

import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.fragment.NavHostFragment

@Suppress("RestrictedApi")
class NavOptionsInvoker(
    val options: NavOptions?,
    val navFragment: NavHostFragment
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        // With no options, the builder keeps its own launchSingleTop value.
        builder.launchSingleTop = options?.shouldLaunchSingleTop() ?: builder.launchSingleTop
        // The controller's current destination id takes priority over options.popUpTo. Only when
        // there is no current destination does options.popUpTo apply, and then the builder's
        // existing value.
        builder.popUpTo = (
            NavHostFragment.findNavController(
                navFragment
            )
                .currentDestination?.id
                ?: options?.popUpTo
                ?: builder.popUpTo
        )
        // Animations are set by NavAnimOptionsInvoker, which is given the same possibly null
        // options.
        builder.anim(
            NavAnimOptionsInvoker(
                options
            )
        )
    }
}
