/*
 * Callback contract for code that walks a PackageFragmentProvider through visit.
 */
package cc.evderen.downloader

interface ModuleVisitor {
    fun visit(packageFragmentProvider: PackageFragmentProvider)
}
