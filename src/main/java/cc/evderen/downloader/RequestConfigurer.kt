/*
 * Configures navigation options with RequestAction and sets fixed flags.
 */
package cc.evderen.downloader

object RequestConfigurer : Function1<NavigationOptionsBuilder, Unit> {
    override fun invoke(builder: NavigationOptionsBuilder) {
        builder.configure(RequestAction)
        builder.flags = 4110
    }
}
