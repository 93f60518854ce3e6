package cc.evderen.downloader

import androidx.navigation.AnimBuilder
import androidx.navigation.NavOptions

/**
 * Copies the four animations of options into the builder; with no options the builder keeps its
 * own.
 */
class NavAnimOptionsInvoker(val options: NavOptions?) : (AnimBuilder) -> Unit {
    override fun invoke(builder: AnimBuilder) {
        if (options == null) return
        builder.enter = options.enterAnim
        builder.exit = options.exitAnim
        builder.popEnter = options.popEnterAnim
        builder.popExit = options.popExitAnim
    }
}
