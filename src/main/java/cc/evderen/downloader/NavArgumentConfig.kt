/*
 * Sets up a navigation argument: its type comes from dx2.n for ActorModel, and a new empty
 * ActorModel is its default value.
 */
package cc.evderen.downloader

import androidx.navigation.NavType

object NavArgumentConfig : (NavArgumentBuilder) -> Unit {
    override fun invoke(argument: NavArgumentBuilder) {
        argument.setType(NavType.ParcelableType(ActorModel::class.java))
        val defaultActor = ActorModel()
        val argumentBuilder = argument.builder
        argumentBuilder.setDefaultValue(defaultActor)
    }
}
