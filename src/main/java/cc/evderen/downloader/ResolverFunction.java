/*
 * Resolves a type for wrapper.outer inside a given TypeSystemContext2. If the context finds no
 * scope, outer.fallback is used. A type alias is expanded with default type arguments. Any
 * descriptor that is not an AbstractDescriptorProvider supplies its own fallback type. Otherwise
 * the descriptor's type constructor is substituted in the context and combined with its default
 * type, with this function passed along.
 */
package cc.evderen.downloader;

public class ResolverFunction implements OneArgFunction {
    public final ResolverWrapper wrapper;

    public ResolverFunction(ResolverWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public Object invoke(Object obj) {
        ScopeDescriptor declarationDescriptor;
        TypeSystemContext2 typeSystemContext = (TypeSystemContext2) obj;

        declarationDescriptor = typeSystemContext.findScope(wrapper.outer);

        if (declarationDescriptor == null) {
            return (DefaultType) wrapper.outer.fallback.invoke();
        } else if (declarationDescriptor instanceof TypeAliasDescriptor) {
            // The default type arguments are built from the alias constructor's parameters before
            // the alias is expanded.
            return TypeAliasExpander.expand((TypeAliasDescriptor) declarationDescriptor, TypeUtils.getDefaultType(declarationDescriptor.getTypeConstructor().getParameters()));
        } else if (!(declarationDescriptor instanceof AbstractDescriptorProvider)) {
            return declarationDescriptor.getFallbackType();
        } else {
            return TypeUtils.makeSubstitution(declarationDescriptor.getTypeConstructor().substitute(typeSystemContext), ((AbstractDescriptorProvider) declarationDescriptor).createDefaultType(typeSystemContext), this);
        }
    }
}
