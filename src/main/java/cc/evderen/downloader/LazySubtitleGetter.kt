/*
 * Callback that returns resolve(source.value), reading source.value afresh on every call.
 */
package cc.evderen.downloader

class LazySubtitleGetter(@JvmField val source: SourceHolder) : () -> Any? {
    override fun invoke(): Any? {
        return resolve(source.value)
    }
}
