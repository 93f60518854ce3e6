/*
 * Commands to start sharing, to stop it, or to stop it and also reset the replay cache.
 */
package cc.evderen.downloader

enum class SharingCommand {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE
}
