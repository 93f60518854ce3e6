package cc.evderen.downloader

import android.content.SharedPreferences

/**
 * Runs block only the first time key is seen, the keys kept in runOncePreferences (which the
 * application sets at its start); a block that throws runs again next time.
 */
class RunOnceResult(val alreadyRan: Boolean)

lateinit var runOncePreferences: SharedPreferences

fun runOnce(key: String, block: () -> Unit): RunOnceResult {
    if (runOncePreferences.getBoolean(key, false)) return RunOnceResult(true)
    runCatching(block).onSuccess { runOncePreferences.edit().putBoolean(key, true).apply() }
    return RunOnceResult(false)
}
