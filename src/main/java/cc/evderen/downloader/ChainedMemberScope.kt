/*
 * Builds a single member scope from the member scopes of several types. The factory keeps only the
 * defined scopes. It returns the empty scope when none are left, the sole scope when one is left,
 * and otherwise a CompositeScope wrapped in this class. The wrapper filters function, variable and
 * callable lookups so each overridable group yields only its most specific member. The three
 * identity selectors pass each descriptor through unchanged for that filtering.
 */
package cc.evderen.downloader

class ChainedMemberScope private constructor(debugName: String, override val scope: MemberScope) : DelegatingScope() {
    object ChainedScopeFactory {
        @JvmStatic
        fun create(message: String, types: Collection<out KotlinType>): MemberScope {
            val memberScopes = types.map { it.memberScope }
            val scopes = filterDefinedItems(memberScopes)
            val size = scopes.size
            // For example, three types with one undefined scope leave two scopes, so a
            // CompositeScope over both is built and then wrapped.
            val chainedScope = if (size != 0) {
                if (size == 1) scopes[0]
                else {
                    val array = scopes.toTypedArray<MemberScope>()
                    CompositeScope(message, array)
                }
            } else {
                MemberScope.Empty
            }
            // With zero or one scope, no member can come from two sources, so the result skips the
            // filtering wrapper.
            return if (scopes.size <= 1) chainedScope else {
                ChainedMemberScope(message, chainedScope)
            }
        }
    }

    /**
     * Identity selector. Each candidate is compared as itself when picking the most specific
     * member of an override group.
     */
    object FunctionDescriptorSelector : (FunctionDescriptor) -> FunctionDescriptor {
        override fun invoke(t: FunctionDescriptor): FunctionDescriptor {
            return t
        }
    }

    object VariableDescriptorSelector : (Descriptor2) -> Descriptor2 {
        override fun invoke(descriptor: Descriptor2): Descriptor2 {
            return descriptor
        }
    }

    object ClassDescriptorSelector : (CallableDescriptor) -> CallableDescriptor {
        override fun invoke(t: CallableDescriptor): CallableDescriptor {
            return t
        }
    }

    override fun getContributedVariables(name: Name, location: LookupLocation): Collection<Descriptor2> {
        return super.getContributedVariables(name, location).selectMostSpecificInEachOverridableGroup(
            VariableDescriptorSelector
        )
    }

    override fun getContributedFunctions(name: Name, location: LookupLocation): Collection<FunctionDescriptor> {
        return super.getContributedFunctions(name, location).selectMostSpecificInEachOverridableGroup(
            FunctionDescriptorSelector
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun getContributedDescriptors(
        kindFilter: KindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<Holder> {
        val all = super.getContributedDescriptors(kindFilter, nameFilter)
        // Only callables take part in override grouping. Everything else is appended after them
        // unchanged, so callables come first in the result. The unchecked cast holds because the
        // first list contains only CallableDescriptor values.
        val splitted = all.partition { it is CallableDescriptor }
        return (splitted.first as List<CallableDescriptor>).selectMostSpecificInEachOverridableGroup(
            ClassDescriptorSelector
        ) + splitted.second
    }
}
