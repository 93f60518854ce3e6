/*
 * Supplies a builder callback that only passes 3101 to b on the given cx2.
 */
package cc.evderen.downloader

object DownloadsNavOptions : (cx2) -> Unit {
    override fun invoke(builder: cx2) {
        builder.b(3101)
    }
}
