/*
 * Holds one shared MarkerValue named "NULL", exposed as a static field.
 */
package cc.evderen.downloader

internal object NullMarker {
    @JvmField
    val nullValue: MarkerValue = MarkerValue("NULL", 4)
}
