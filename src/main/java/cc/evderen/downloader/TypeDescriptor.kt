/*
 * Contract for describing a value parameter: its index, vararg element type, noinline and
 * crossinline flags, and default-value flag, plus making a copy under a new owner, name and index.
 */
package cc.evderen.downloader

interface TypeDescriptor : ClassDescriptorBase, TypeParameterBoundsProvider {
    fun getOriginal(): TypeDescriptor?

    fun getContainingDeclaration(): FqNameHolder?

    fun getVarargElementType(): ChainedBuilderBase

    fun getIndex(): Int

    fun isNoinline(): Boolean

    fun isCrossinline(): Boolean

    fun declaresDefaultValue(): Boolean

    override fun getOverriddenDescriptors(): Collection<TypeDescriptor>

    fun copy(newOwner: FqNameHolder, newName: ValueParameterHolder, newIndex: Int): TypeDescriptor?
}
