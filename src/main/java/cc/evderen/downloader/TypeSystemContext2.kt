/*
 * Defines the hooks that a type-system context needs: transforming types, finding scopes,
 * supertypes and classes, classifying variables and running scope computation. The nested default
 * implementation answers with neutral values. It casts types through unchanged, returns null for
 * scopes and classes, false for the checks, the declared supertypes, and runs compute directly
 * without capture.
 */
package cc.evderen.downloader

abstract class TypeSystemContext2 : TypeContextBase() {
    abstract override fun transform(type: TypeLike): OriginType
    abstract fun findScope(descriptor: HolderLike): ScopeLike?
    abstract fun getSupertypes(classDescriptor: ClassDescriptorLike): Collection<OriginType>
    abstract fun isIntersection(typeConstructor: TypeVariableLike): Boolean
    abstract fun isDynamic(dynamicType: DynamicTypeLike): Boolean
    abstract fun findClass(classId: ClassIdLike): ClassDescriptorLike?
    abstract fun <S : MemberScopeLike> runWithCapture(
        classDescriptor: ClassDescriptorLike,
        compute: () -> S
    ): S

    class DefaultTypeSystemContext : TypeSystemContext2() {
        override fun transform(type: TypeLike): OriginType {
            // The cast throws ClassCastException if the type is not an OriginType.
            return type as OriginType
        }

        override fun findScope(descriptor: HolderLike): ScopeLike? {
            return null
        }

        override fun getSupertypes(classDescriptor: ClassDescriptorLike): Collection<OriginType> {
            return classDescriptor.typeConstructor.supertypes
        }

        override fun isIntersection(typeConstructor: TypeVariableLike): Boolean {
            return false
        }

        override fun isDynamic(dynamicType: DynamicTypeLike): Boolean {
            return false
        }

        override fun findClass(classId: ClassIdLike): ClassDescriptorLike? {
            return null
        }

        override fun <S : MemberScopeLike> runWithCapture(classDescriptor: ClassDescriptorLike, compute: () -> S): S {
            // No capture context is set up. The computation simply runs and returns its result.
            return compute()
        }

        companion object {
            /**
             * A shared singleton, since the default context holds no state.
             */
            val INSTANCE: DefaultTypeSystemContext = DefaultTypeSystemContext()
        }
    }
}
