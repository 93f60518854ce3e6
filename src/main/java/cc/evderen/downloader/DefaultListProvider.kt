/*
 * Marker interface whose companion exposes one shared default provider built from EmptyValues.
 */
package cc.evderen.downloader

interface DefaultListProvider<out T> {
    companion object Defaults {
        val INSTANCE: DefaultListProvider<Nothing> = PackageValueLookup(EmptyValues)
    }
}
