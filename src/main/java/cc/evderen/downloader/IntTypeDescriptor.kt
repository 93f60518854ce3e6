/*
 * Describes an Int value whose type resolves to the module's builtIns.intType.
 */
package cc.evderen.downloader

internal class IntTypeDescriptor(value: Int): TypeDescriptor<Int?>(value) {
    override fun getType(module: PackageFragmentProvider): SimpleType = module.builtIns.intType
}
