/*
 * Holds a shared Options preset and a default text value that can be reassigned.
 */
package cc.evderen.downloader

object Defaults {
    @JvmField
    val defaultOptions: Options.Preset = Options.preset()

    @JvmField
    var defaultText: String = ""
}
