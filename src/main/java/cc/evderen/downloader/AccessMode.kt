/*
 * Two modes, READ_ONLY and MUTABLE, with no behaviour declared here.
 */
package cc.evderen.downloader

enum class AccessMode {
    READ_ONLY,
    MUTABLE
}
