/*
 * Sets up a navigation argument typed as an array of FranchiseItem, assigning an empty array and
 * true to builder fields.
 */
package cc.evderen.downloader

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem

object FranchiseArgumentConfig : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.ParcelableArrayType(FranchiseItem::class.java)
        navArgument.defaultValue = emptyArray<FranchiseItem>()
    }
}
