/*
 * Supplies a builder callback that only passes 3101 to b on the given cx2.
 */
package cc.evderen.downloader

import androidx.navigation.NavOptionsBuilder

object DownloadsNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo = 3101
    }
}
