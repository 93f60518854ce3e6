/*
 * Factory contract that may create a ScopeBase subtype from a ScopeRequest, or return null.
 */
package cc.evderen.downloader

interface ScopeFactory <out T : ScopeBase> {
    fun create(request: ScopeRequest): T?
}
