package cc.evderen.downloader

import androidx.navigation.NavActionBuilder as ActionBuilder

object StopAction : OneArgFunction<ActionBuilder, Unit> {

    /**
     * Changes the given builder in place and returns nothing.
     */
    override fun invoke(builder: ActionBuilder) {
        builder.destinationId = 5102
        builder.navOptions(StopOption)
    }
}
