package cc.evderen.downloader

import androidx.navigation.NavOptionsBuilder

/** StopAction's navigation option: pops back to destination 5101 (as its siblings pop to 4101, 6101). */
object StopOption : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo = 5101
    }
}
