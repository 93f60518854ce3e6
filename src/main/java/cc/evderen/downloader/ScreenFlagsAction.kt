/*
 * Configures a navigation options builder. It first applies NavOptionsConfig and then sets the
 * flags, so 4102 is the value left on the builder even if that config also wrote flags.
 */
package cc.evderen.downloader

object ScreenFlagsAction : (NavigationOptionsBuilder) -> Unit {
    override fun invoke(builder: NavigationOptionsBuilder) {
        builder.buildNavOptions(NavOptionsConfig)
        builder.flags = 4102
    }
}
