/*
 * Head node of a list that never reports removal and fails on any remove call.
 */
package cc.evderen.downloader

open class ListHead : LockFreeNode() {
    final override fun remove(): Boolean = error("head cannot be removed")
    override fun isRemoved(): Boolean = false
}
