/*
 * A stub type for an inference type variable. It keeps the original variable's default type and a
 * separate type constructor, and it is rebuilt rather than mutated when its nullability changes.
 */
package cc.evderen.downloader

class StubTypeVariable(
    private val originalTypeVariable: TypeVariableLike,
    markedNullable: Boolean,
    constructor: TypeVariableLike
) : StubType(originalTypeVariable, markedNullable) {
    /**
     * Computed once from the original variable's declaration at construction.
     */
    private val defaultType: MemberScopeLike =
        originalTypeVariable.constructor.declarationDescriptor.defaultType
    private val typeConstructor2: TypeVariableLike = constructor

    override fun getDefaultType(): MemberScopeLike {
        return defaultType
    }

    override fun getTypeConstructor(): TypeVariableLike {
        return typeConstructor2
    }

    /**
     * Returns a new stub with the same variable and constructor.
     */
    override fun withNullability(newNullability: Boolean): StubType {
        return StubTypeVariable(originalTypeVariable, newNullability, typeConstructor2)
    }

    override fun toString(): String {
        // Renders as "Stub (BI): " plus the variable, with "?" appended when nullable.
        return "Stub (BI): ${originalTypeVariable}${if (isNullable()) "?" else ""}"
    }
}
