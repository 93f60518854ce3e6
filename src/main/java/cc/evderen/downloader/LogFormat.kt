/*
 * Lists the three output modes a log formatter can be set to.
 */
package cc.evderen.downloader

enum class LogFormat {
    PRETTY, DEBUG, NONE
}
