/*
 * Declares three named constants with no members beyond the enum defaults.
 */
package cc.evderen.downloader

enum class CoroutineSingletons {
    COROUTINE_SUSPENDED,

    UNDECIDED,

    RESUMED
}
