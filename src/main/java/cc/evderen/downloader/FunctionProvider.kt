/*
 * Declares filtered lookup of descriptors, with default kind and name filters, and lookup of
 * properties by name within a scope.
 */
package cc.evderen.downloader

interface FunctionProvider {
    fun getFunctions(
        kindFilter: KindFilter = KindFilter.DEFAULT,
        nameFilter: (Name) -> Boolean = NameFilters.ALL_NAMES
    ): Collection<Descriptor>

    fun getProperties(name: Name, scope: ScopeProvider): ScopeEntry
}
