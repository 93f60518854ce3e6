package cc.evderen.downloader

import androidx.navigation.NavActionBuilder

/** The home page's action to its collections destination (1103 in the home tab's graph). */
object CollectionsActionConfig : (NavActionBuilder) -> Unit {
    override fun invoke(action: NavActionBuilder) {
        action.destinationId = 1103
    }
}
