/*
 * Supplies package fragments on demand. Each lookup first asks the package finder for the FqName.
 * Only when a package exists is a LazyPackageFragment built, and it is then cached per name, so
 * repeated lookups reuse the same fragment. The collect, list and sub-package queries all go
 * through getOrCreateFragment.
 */
package cc.evderen.downloader

class LazyPackageFragmentProvider2(components: Components) : PackageFragmentProvider {
    val context: JavaResolverContext =

        JavaResolverContext(components, ResolverSettings.DEFAULT.settings, ConstantLazy(null))

    val packageCache = context.components.storageManager.createCache<FqName, LazyPackageFragment>()


    override fun collectPackageFragments(fqName: FqName, packageFragments: MutableCollection<PackageFragment>) {
        // A null fragment adds nothing to the collection.
        CollectionUtils.addIfNotNull(packageFragments, getOrCreateFragment(fqName))
    }

    /**
     * Checks only the finder, not the cache.
     */
    override fun isMissing(fqName: FqName): Boolean {
        val packageInfo = context.components.packageFinder.findPackage(fqName)
        return packageInfo == null
    }

    override fun getPackageFragments(fqName: FqName): List<LazyPackageFragment> {
        return ListHelpers.listOfNotNull(getOrCreateFragment(fqName))
    }

    fun getOrCreateFragment(fqName: FqName): LazyPackageFragment? {
        // Unknown packages return null before the cache is touched, so nothing is stored for them
        // and each call asks the finder again.
        val packageInfo =
            context.components.packageFinder.findPackage(fqName) ?: return null
        return packageCache.computeIfAbsent(
            fqName) { LazyPackageFragment(context, packageInfo) }
    }

    override fun toString(): String = "LazyJavaPackageFragmentProvider of module ${context.components.moduleName}"


    override fun getSubPackagesOf(fqName: FqName, nameFilter: OneArgFunction<*, *>): Collection<FqName> {
        // Yields an empty collection when the package is unknown or has no sub-packages.
        return getOrCreateFragment(fqName)?.subPackages?.invoke().orEmpty()
    }
}
