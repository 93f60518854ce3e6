/*
 * Wraps a SimpleType so U0 reports true, and rewraps any replacement delegate.
 */
package cc.evderen.downloader

class AlwaysTrueWrapper(delegate: SimpleType) : DelegatingSimpleType(delegate) {
    override fun replaceDelegate(delegate: SimpleType) = AlwaysTrueWrapper(delegate)

    override fun U0(): Boolean = true
}
