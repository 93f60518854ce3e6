/*
 * A MapSnapshot backed by a given map; lookups and emptiness come from it, read-only status from
 * the flag.
 */
package cc.evderen.downloader

class ImmutableMapSnapshot(
    val entries: Map<MapKey, Playable?>,
    val readOnly: Boolean,
) : MapSnapshot() {
    override fun isReadOnly(): Boolean = readOnly

    override fun isEmpty(): Boolean = entries.isEmpty()

    override fun get(key: MapKey): Playable? = entries[key]
}
