/*
 * Function object that calls b with a fixed value on any NavOptionsBuilder it receives.
 */
package cc.evderen.downloader

object NavOptionsInitializer : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.b(4101)
    }
}
