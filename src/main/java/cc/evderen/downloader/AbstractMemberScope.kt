/*
 * Gives a MemberScope empty defaults: no classifier, variables, functions or descriptors, and null
 * classifier names. Subclasses supply content by overriding getContributedDescriptors, and the
 * variable and function name sets are derived from it.
 */
package cc.evderen.downloader

abstract class AbstractMemberScope : MemberScope {
    override fun getClassifierNames(): Set<Name>? = null

    override fun getContributedClassifier(name: Name, location: ScopeProvider): ClassifierDescriptor? = null

    override fun getContributedVariables(name: Name, location: ScopeProvider): Collection<DeclarationDescriptor> = emptyList()

    override fun getContributedFunctions(name: Name, location: ScopeProvider): Collection<FunctionDescriptor> = emptyList()

    override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: OneArgFunction<Name, Boolean>): Collection<Holder> = emptyList()

    /**
     * Keeps only the DeclarationDescriptor results and gathers their names in a LinkedHashSet, so
     * names keep descriptor order and duplicates collapse. With the default descriptors the set is
     * empty.
     */
    override fun getVariableNames(): Set<Name> = getContributedDescriptors(DescriptorKindFilter.VARIABLES, DefaultLambdas.ALWAYS_TRUE)
        .filterIsInstance<DeclarationDescriptor>()
        .mapTo(LinkedHashSet<Name>()) { it.name }

    /**
     * Works like getVariableNames, but for FUNCTIONS and FunctionDescriptor results.
     */
    override fun getFunctionNames(): Set<Name> = getContributedDescriptors(DescriptorKindFilter.FUNCTIONS, DefaultLambdas.ALWAYS_TRUE)
        .filterIsInstance<FunctionDescriptor>()
        .mapTo(LinkedHashSet<Name>()) { it.name }
}
