/*
 * What NavDestinationListener reads and sends on each destination change. Nothing else uses them.
 */
package cc.evderen.downloader

import android.graphics.drawable.Drawable
import androidx.navigation.NavController

/** The title, subtitle and icon shown for the current destination. */
data class NavState(val title: CharSequence?, val subtitle: CharSequence?, val icon: Drawable?)

/** Gives the title, subtitle and icon of a controller's current destination. */
interface NavUseCases {
    fun titleFor(controller: NavController): CharSequence?
    fun subtitleFor(controller: NavController): CharSequence?
    fun iconFor(controller: NavController): Drawable?
}

interface NavCallback {
    fun onNavStateChanged(state: NavState)
}
