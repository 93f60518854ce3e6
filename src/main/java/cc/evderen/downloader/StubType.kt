package cc.evderen.downloader

/**
 * A type with a fixed constructor and nullability flag, no type arguments and no annotations. Its
 * member scope is an error scope named after the constructor. Refining and annotation replacement
 * return the same instance. Only a change of nullability makes a new object, built by the
 * subclass's withNullability.
 */
internal abstract class StubType(
    private val typeConstructor: TypeConstructorRef,
    private val isMarkedNullable: Boolean
) : BasicType() {
    override fun isNullable(): Boolean = isMarkedNullable

    override fun typeArguments(): List<TypeArgument> = emptyList()

    override fun refine(kotlinTypeRefiner: TypeRefiner): TypeNode = this
    override fun refineUnwrapped(kotlinTypeRefiner: TypeRefiner): ResolvedType {
        return this
    }

    override fun makeNullableAs(newAttributes: Boolean): ResolvedType {
        // Asking for the current nullability returns this. For example, a non-null stub asked for
        // true calls withNullability(true).
        return if (newAttributes == isMarkedNullable) {
            this
        } else withNullability(newAttributes)
    }

    override fun replaceAnnotations(newAnnotations: AnnotationSet): ResolvedType {
        return this
    }

    override fun makeSimpleNullableAs(newAttributes: Boolean): BasicType {
        return if (newAttributes == isMarkedNullable) {
            this
        } else withNullability(newAttributes)
    }

    override fun replaceSimpleAnnotations(newAnnotations: AnnotationSet): BasicType {
        return this
    }

    abstract fun withNullability(nullable: Boolean): StubType

    override val annotations: AnnotationSet
        get() = AnnotationSet.EMPTY

    /**
     * The scope is created once per instance, so the scope getter returns the same object each
     * time.
     */
    private val memberScope = ErrorScopes.createScope("Scope for stub type: $typeConstructor")

    override val scope: TypeScope
        get() = memberScope

}
