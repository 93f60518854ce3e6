/*
 * Wraps a list of type parameters and produces a type on demand by running the stored computeType
 * function against the given PackageFragmentProvider. getType returns that result unchanged, after
 * inspecting whether it is an array, a primitive array or an unsigned array type.
 */
package cc.evderen.downloader

open class ComputedTypeProvider(
    values: List<TypeParameter<*>>,
    val computeType: OneArgFunction<PackageFragmentProvider, ChainedBuilderBase>,
) : TypeParameter<List<TypeParameter<*>>>(values) {
    /**
     * Each call runs computeType again, so nothing is cached between calls.
     */
    override fun getType(module: PackageFragmentProvider): ChainedBuilderBase {
        val computedType = this.computeType.invoke(module)
        if (!BuiltIns.isArray(computedType)) {
            val classifier = computedType.constructor.descriptor()
            // The outcome of these checks is not used.
            if (
                !(classifier != null && BuiltIns.primitiveArrayType(classifier) != null) &&
                !BuiltIns.isConstructedFrom(computedType, DescriptorFactory.Names.uByteArray.toUnsafe()) &&
                !BuiltIns.isConstructedFrom(computedType, DescriptorFactory.Names.uShortArray.toUnsafe()) &&
                !BuiltIns.isConstructedFrom(computedType, DescriptorFactory.Names.uIntArray.toUnsafe())
            ) {
                BuiltIns.isConstructedFrom(computedType, DescriptorFactory.Names.uLongArray.toUnsafe())
            }
        }
        return computedType
    }
}
