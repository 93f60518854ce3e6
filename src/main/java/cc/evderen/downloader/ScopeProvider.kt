/*
 * Declares a single read-only scope property for implementers to provide.
 */
package cc.evderen.downloader

interface ScopeProvider {
    val scope: ScopeInfo
}
