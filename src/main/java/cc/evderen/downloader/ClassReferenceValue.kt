/*
 * Holds a class literal constant and works out the type of that literal in a given module. The
 * constant is either a class key with an array depth, or a local-class type that is already
 * resolved. resolveType first finds the built-in class-literal class. It then resolves the
 * referenced class and wraps it in the requested number of array layers. It returns a non-null
 * class-literal type with that result as its single type argument.
 */
package cc.evderen.downloader

class ClassReferenceValue(value: Value) : ConstantHolder<ClassReferenceValue.Value>(value) {

    constructor(classLiteral: ClassLiteralRef) : this(Value.NormalClass(classLiteral))

    constructor(classKey: ClassKey, arrayDimensions: Int) : this(ClassLiteralRef(classKey, arrayDimensions))

    override fun resolveType(module: ModuleContext): ResolvedType {
        val annotations = AnnotationSet.empty
        val classLiteralDescriptor = module.builtIns.findClass(BuiltInNames.QualifiedNames.classLiteralType.asSafe())
            ?: run {
                BuiltInsRegistry.reportNull(21)
                throw NullPointerException()
            }

        val type: ResolvedType = when (val current = value) {
            is Value.LocalClass -> current.type
            is Value.NormalClass -> {
                val classKey = current.value.classKey
                val arrayDimensions = current.value.arrayDimensions
                val descriptor = ClassLookup.find(module, classKey)
                // A class key that cannot be found yields an error type naming the key and depth,
                // and resolution still completes.
                if (descriptor == null) {
                    ErrorTypes.create("Unresolved type: $classKey (arrayDimensions=$arrayDimensions)")
                } else {
                    var arrayType: ResolvedType = TypeOps.makeNotNullable(descriptor.defaultType)
                    // Example: with depth 2 over Foo, the loop yields Array<Array<Foo>>, with each
                    // layer invariant. Depth 0 leaves the non-null class type unchanged.
                    repeat(arrayDimensions) { arrayType = module.builtIns.getArrayType(TypeVariance.INVARIANT, arrayType) }
                    arrayType
                }
            }
        }

        return TypeFactory.simpleNotNullType(annotations, classLiteralDescriptor, listOf(Projection(type)))
    }

    sealed class Value {
        data class NormalClass(val value: ClassLiteralRef) : Value()

        data class LocalClass(val type: ResolvedType) : Value()
    }
}
