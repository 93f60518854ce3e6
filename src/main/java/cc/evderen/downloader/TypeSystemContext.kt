/*
 * Declares queries and conversions over opaque type markers, on top of
 * TypeSystemCommonBackendContext, with TypeCheckerState supertype policies; it holds no state and
 * implements nothing. A general TypeMarker is narrowed with asSimpleType or asFlexibleType. A
 * flexible type gives simple lower and upper bounds, a simple type gives its constructor and
 * argument list, and each argument gives back a TypeMarker and a variance. The narrowing methods
 * return nullable results that callers must check.
 */
package cc.evderen.downloader

interface TypeSystemContext : TypeSystemCommonBackendContext {
    fun isClassTypeConstructor(constructor: TypeConstructorMarker): Boolean

    fun intersectTypes(types: List<TypeMarker>): TypeMarker

    fun isStubType(type: SimpleTypeMarker): Boolean

    /**
     * Indexed alongside argumentsCount, which takes the same TypeMarker.
     */
    fun getArgument(type: TypeMarker, index: Int): TypeArgumentMarker

    /**
     * Returns a general TypeMarker; makeSimpleNullable is the variant that keeps a
     * SimpleTypeMarker.
     */
    fun withNullability(type: TypeMarker, nullable: Boolean): TypeMarker

    /**
     * Reads a ConstraintPosition back from a captured type; captureFromArguments takes one as
     * input.
     */
    fun getPosition(type: CapturedTypeMarker): ConstraintPosition

    fun isError(type: TypeMarker): Boolean

    fun substitutionSupertypePolicy(type: SimpleTypeMarker): TypeCheckerState.SupertypesPolicy

    fun isIntersection(constructor: TypeConstructorMarker): Boolean

    fun isMarkedNullable(type: TypeMarker): Boolean

    fun typeConstructorOf(type: TypeMarker): TypeConstructorMarker

    /**
     * Accepts any TypeMarker, unlike lowerBound, which requires a FlexibleTypeMarker; both yield a
     * SimpleTypeMarker.
     */
    fun lowerBoundIfFlexible(type: TypeMarker): SimpleTypeMarker

    fun isDenotable(constructor: TypeConstructorMarker): Boolean

    /**
     * Nullable result; original turns a NotNullTypeMarker back into a SimpleTypeMarker.
     */
    fun asNotNullType(type: SimpleTypeMarker): NotNullTypeMarker?

    fun getVariance(argument: TypeArgumentMarker): TypeVariance

    fun isIntegerLiteralTypeConstructor(constructor: TypeConstructorMarker): Boolean

    fun isFlexible(type: TypeMarker): Boolean

    fun isSingleClassifierType(type: SimpleTypeMarker): Boolean

    fun isStarProjection(argument: TypeArgumentMarker): Boolean

    /**
     * getProjection reads its TypeArgumentMarker from the constructor returned here.
     */
    fun getCapturedConstructor(type: CapturedTypeMarker): CapturedTypeConstructorMarker

    fun getTypeParameterClassifier(constructor: TypeConstructorMarker): TypeParameterMarker?

    fun isNullableType(type: TypeMarker): Boolean

    fun isOldCaptured(type: CapturedTypeMarker): Boolean

    fun isDynamic(type: TypeMarker): Boolean

    /**
     * Works on a list from asArgumentList, sized by argumentListSize.
     */
    fun getArgumentAt(arguments: TypeArgumentListMarker, index: Int): TypeArgumentMarker

    fun argumentListSize(arguments: TypeArgumentListMarker): Int

    fun makeSimpleNullable(type: SimpleTypeMarker, nullable: Boolean): SimpleTypeMarker

    fun isPrimitiveType(type: SimpleTypeMarker): Boolean

    fun lowerBound(type: FlexibleTypeMarker): SimpleTypeMarker

    fun isProjectionNotNull(type: CapturedTypeMarker): Boolean

    fun upperBoundIfFlexible(type: TypeMarker): SimpleTypeMarker

    fun isUninferredParameter(type: TypeMarker): Boolean

    fun typeConstructor(type: SimpleTypeMarker): TypeConstructorMarker

    fun makeNotNullType(type: TypeMarker): TypeMarker

    fun asCapturedType(type: SimpleTypeMarker): CapturedTypeMarker?

    fun upperBound(type: FlexibleTypeMarker): SimpleTypeMarker

    fun isAnyConstructor(constructor: TypeConstructorMarker): Boolean

    fun hasFlexibleNullability(type: TypeMarker): Boolean

    /**
     * Takes a target constructor and returns a list rather than a single type.
     */
    fun fastCorrespondingSupertypes(type: SimpleTypeMarker, constructor: TypeConstructorMarker): List<SimpleTypeMarker>

    fun getSimpleArgument(type: SimpleTypeMarker, index: Int): TypeArgumentMarker

    fun isSimpleMarkedNullable(type: SimpleTypeMarker): Boolean

    fun parametersCount(constructor: TypeConstructorMarker): Int

    /**
     * Nullable; a non-null flexible type can be narrowed further with asDynamicType.
     */
    fun asFlexibleType(type: TypeMarker): FlexibleTypeMarker?

    fun supertypes(constructor: TypeConstructorMarker): Collection<TypeMarker>

    fun isDefinitelyNotNull(type: TypeMarker): Boolean

    fun getType(argument: TypeArgumentMarker): TypeMarker

    fun asTypeArgument(type: TypeMarker): TypeArgumentMarker

    fun asDynamicType(type: FlexibleTypeMarker): DynamicTypeMarker?

    fun getTypeParameter(variable: TypeVariableMarker): TypeParameterMarker

    fun getParameter(constructor: TypeConstructorMarker, index: Int): TypeParameterMarker

    fun original(type: NotNullTypeMarker): SimpleTypeMarker

    fun possibleIntegerTypes(type: SimpleTypeMarker): Collection<TypeMarker>

    fun asSimpleType(type: TypeMarker): SimpleTypeMarker?

    fun argumentsCount(type: TypeMarker): Int

    fun getParameterVariance(parameter: TypeParameterMarker): TypeVariance

    fun isNothingConstructor(constructor: TypeConstructorMarker): Boolean

    fun isClassType(type: SimpleTypeMarker): Boolean

    fun asArgumentList(type: SimpleTypeMarker): TypeArgumentListMarker

    fun isIntegerLiteralType(type: SimpleTypeMarker): Boolean

    /**
     * The result is nullable, so capture may yield no type.
     */
    fun captureFromArguments(type: SimpleTypeMarker, position: ConstraintPosition): SimpleTypeMarker?

    fun isCommonFinalClassConstructor(constructor: TypeConstructorMarker): Boolean

    fun areEqualTypeConstructors(first: TypeConstructorMarker, second: TypeConstructorMarker): Boolean

    fun lowerType(type: CapturedTypeMarker): TypeMarker?

    fun getProjection(constructor: CapturedTypeConstructorMarker): TypeArgumentMarker

    /**
     * The constructor argument itself may be null.
     */
    fun isTypeParameterOf(parameter: TypeParameterMarker, constructor: TypeConstructorMarker?): Boolean
}
