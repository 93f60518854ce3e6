package cc.evderen.downloader

/**
 * The regex is compiled once and shared.
 */
object Patterns {
    // Matches any character that is neither a letter nor a digit.
    val NON_ALPHANUMERIC = "[^\\p{L}\\p{Digit}]".toRegex()

}
