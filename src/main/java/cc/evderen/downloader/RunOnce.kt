package cc.evderen.downloader

/**
 * Runs block only the first time key is seen in this process.
 */
class RunOnceResult(val alreadyRan: Boolean)

private val ranKeys = mutableSetOf<String>()

fun runOnce(key: String, block: () -> Unit): RunOnceResult {
    val first = synchronized(ranKeys) { ranKeys.add(key) }
    if (first) block()
    return RunOnceResult(!first)
}
