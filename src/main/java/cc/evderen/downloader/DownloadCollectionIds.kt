package cc.evderen.downloader

/**
 * Collection id of a series from its root episode number, e.g. "1520" gives 1520; text that is
 * not a number gives 0 (no collection).
 */
fun String.toCollectionId(): Int = toIntOrNull() ?: 0
