package cc.evderen.downloader

/**
 * The number a key such as a season name holds ("2", "Season 10"), 0 when it holds none, so keys
 * sort by number rather than by text.
 */
fun String.normalize(): Int = filter { it.isDigit() }.toIntOrNull() ?: 0
