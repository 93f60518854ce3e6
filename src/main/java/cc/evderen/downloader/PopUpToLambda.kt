/*
 * Reusable navigation-options block that pops the back stack up to the stored destination id.
 */
package cc.evderen.downloader

import androidx.navigation.NavOptionsBuilder

class PopUpToLambda(private val popUpToId: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
         navOptions.popUpTo(popUpToId) {}
    }
}
