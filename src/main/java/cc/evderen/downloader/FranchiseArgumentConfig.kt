/*
 * Sets up a navigation argument typed as an array of FranchiseItem, assigning an empty array and
 * true to builder fields.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem

object FranchiseArgumentConfig : (ArgumentBuilder) -> Unit {
    override fun invoke(navArgument: ArgumentBuilder) {
        navArgument.setType(NavArgType.ObjectArrayType(FranchiseItem::class.java))
        val builder = navArgument.builder
        builder.c = emptyArray<FranchiseItem>()
        builder.d = true
    }
}
