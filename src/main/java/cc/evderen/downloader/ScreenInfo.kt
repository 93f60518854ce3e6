/*
 * Immutable pair of screen class and screen name strings with value-based equality.
 */
package cc.evderen.downloader

data class ScreenInfo(
    val screenClass: String,
    val screenName: String,
)
