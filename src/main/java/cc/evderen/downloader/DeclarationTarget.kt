/*
 * Each target object supplies a readable requirement as its name and decides through isRenderable
 * whether a function descriptor qualifies. Name rendering is delegated to the shared default.
 */
package cc.evderen.downloader

sealed class DeclarationTarget(val description: String) : FunctionRenderer {
    override fun getName() = description

    override fun renderName(descriptor: FunctionDescriptor) =
        FunctionRenderer.Defaults.defaultNameFor(this, descriptor)

    object MemberFunctionTarget : DeclarationTarget("must be a member function") {
        // Accepts a descriptor only when its dispatch receiver parameter is set.
        override fun isRenderable(descriptor: FunctionDescriptor) = descriptor.dispatchReceiverParameter != null
    }

    object MemberOrExtensionTarget : DeclarationTarget("must be a member or an extension function") {
        /**
         * An extension receiver alone is enough here, so this target accepts more descriptors than
         * MemberFunctionTarget.
         */
        override fun isRenderable(descriptor: FunctionDescriptor) =
            descriptor.dispatchReceiverParameter != null || descriptor.extensionReceiverParameter != null
    }
}
