/*
 * Stores a ULong literal as a Long and looks up its type through the module's ULong class.
 */
package cc.evderen.downloader

/**
 * Represents literal value of type `ULong`.
 */
class ULongValue(
    value: Long
) : ValueHolder<Long>(value) {
    /**
     * Falls back to an error type when no ULong class is found.
     */
    override fun getType(module: PackageFragmentProvider): ResolvedType {
        return module.findClassAcrossModules(DescriptorFactory.Names.uLong)?.defaultType()
            ?: ModuleDescriptorHolder.createErrorType("Unsigned type ULong not found")
    }

    /**
     * Prints as source text, so a value of 5 prints as 5.toULong().
     */
    override fun toString(): String = "${value}.toULong()"
}
