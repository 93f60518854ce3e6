/*
 * Maps a qualified name to a stored value by matching either the name itself or its parent
 * package. Results are memoized through a CachedFunction built from LookupStorage.
 */
package cc.evderen.downloader

import kotlin.jvm.internal.Lambda

class PackageValueLookup<T>(@JvmField val values: Map<FqNameKey, T>) : DefaultListProvider<T> {

    val lookup: CachedFunction<FqNameKey, T> =
        LookupStorage("Java nullability annotation states").wrap(PackageNameMatcher())

    // Picks the value stored for the name itself or for its parent package, preferring the shortest resolved name.
    inner class PackageNameMatcher : Lambda<T?>(1), (FqNameKey) -> T? {
        override fun invoke(fqName: FqNameKey): T? {
            val matching = LinkedHashMap<FqNameKey, T>()
            for ((key, value) in values) {
                // A root name has no parent, so only an exact match counts; for a.b.c, the keys
                // a.b.c and a.b match but a does not.
                if (fqName == key || (if (fqName.isRoot) null else fqName.parent()) == key) {
                    matching[key] = value
                }
            }
            return matching.takeIf { it.isNotEmpty() }
                ?.minByOrNull { NameResolver.resolve(it.key, fqName).name.length }
                ?.value
        }
    }

    fun getValue(fqName: FqNameKey): T? = lookup.invoke(fqName)
}
