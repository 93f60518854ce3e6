/*
 * Provides package fragments found by the subclass lookup and memoizes each result per FqName
 * through the storage manager, a null result included. Each fragment the memoized function
 * computes is initialized with components, so components must be set before the first request.
 * Each query returns at most one fragment, and sub-package queries always return an empty set.
 */
package cc.evderen.downloader

abstract class LazyPackageFragmentProvider(
    val module: StorageManager,
    val finder: KotlinMetadataFinder,
    val annotations: ModuleDescriptor
): PackageFragmentProviderOptimized {
    lateinit var components: DeserializationComponents
    val packageFragmentCache: MemoizedFunctionToNullable<FqName, PackageFragmentDescriptor> =
        module.createMemoizedFunctionWithNullableValues { fqName: FqName ->
            findClassDescriptor(fqName)?.apply { initialize(components) }
        }
    override fun collectPackageFragments(fqName: FqName, packageFragments: MutableCollection<PackageFragmentDescriptor>) {
        packageFragmentCache(fqName)?.let { packageFragments.add(it) }
    }

    abstract fun findClassDescriptor(fqName: FqName): DeserializedPackageFragment?

    override fun isEmpty(fqName: FqName): Boolean {
        // an already computed fragment is reused, otherwise the package is looked up directly
        val cached = (packageFragmentCache as LockBasedStorageManager.MapBasedMemoizedFunction<FqName, *>).cache[fqName]
        val fragment =
            if (cached != null && cached !== LockBasedStorageManager.NotValue.COMPUTING) packageFragmentCache(fqName)
            else findClassDescriptor(fqName)
        return fragment == null
    }

    override fun getPackageFragments(fqName: FqName): List<PackageFragmentDescriptor> =
        listOfNotNull(packageFragmentCache(fqName))

    override fun getSubPackagesOf(fqName: FqName, nameFilter: (Name) -> Boolean): Collection<FqName> =
        setOf()
}
