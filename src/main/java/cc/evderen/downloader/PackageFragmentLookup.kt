/*
 * Resolves a package fragment for a qualified name through the lazy package context's components
 * and its containing module.
 */
package cc.evderen.downloader

public class PackageFragmentLookup(public val lookupContext: LazyPackageContext) : Lambda1<FqName, Any?>(1) {
    public override fun invoke(fqName: FqName): Any? = lookupContext.components.findPackageFragment(
        lookupContext, fqName, lookupContext.containingModule
    )
}
