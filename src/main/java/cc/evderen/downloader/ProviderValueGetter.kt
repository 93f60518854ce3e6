/*
 * Resolves the registry entry for a fixed key, or returns null when there is none.
 */
package cc.evderen.downloader

class ProviderValueGetter(
    private val key: ValueKey,
): (ValueRegistry) -> Any? {
    override fun invoke(registry: ValueRegistry): Any? {
        val entry: ValueEntry? = registry.lookup(key)
        return entry?.resolve()
    }
}
