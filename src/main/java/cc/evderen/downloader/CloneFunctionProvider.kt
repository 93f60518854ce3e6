/*
 * Gives a class scope exactly one declared function: an open, protected, parameterless clone that
 * returns Any. The class itself is its dispatch receiver, and it has no extension receiver or type
 * parameters. The descriptor is rebuilt on every call to computeDeclaredFunctions.
 */
package cc.evderen.downloader

class CloneFunctionProvider(
    storageManager: StorageManager,
    classDescriptor: ClassDescriptor
) : GivenFunctionsMemberScope(storageManager, classDescriptor) {
    override fun computeDeclaredFunctions(): List<FunctionDescriptor> {
        // Built with no annotations and no source element, under the fixed name held in cloneName.
        val descriptor = SimpleFunctionDescriptorImpl.create(
            containingClass, Annotations.EMPTY,
            cloneName, CallableMemberDescriptor.Kind.DECLARATION, SourceElement.NO_SOURCE
        )
        descriptor.initialize(
            null, containingClass.thisAsReceiverParameter,
            emptyList(), emptyList(),
            containingClass.builtIns.anyType,
            Modality.OPEN, DescriptorVisibilities.PROTECTED
        )

        return listOf(descriptor)
    }

    companion object {
        @JvmField
        val NONE: CloneFunctionProvider? = null

        @JvmField
        val cloneName = Name.identifier("clone")
    }
}
