/*
 * Splits a type's flat list of type arguments between a class and, for inner classes, the classes
 * around it. It also lists every type parameter a class can see. collectTypeArguments walks
 * outward through containing declarations, and each level takes the next slice of arguments,
 * starting where the inner level stopped.
 */
package cc.evderen.downloader

fun collectTypeArguments(type: ChainedBuilderBase, classifier: ClassDescriptor?, startIndex: Int): TypeArgumentsInfo? {
    // A null or local classifier ends the outward walk, so the outermost level's outer part is
    // null.
    if (classifier == null || classifier.isLocal()) return null
    val endIndex = startIndex + classifier.declaredTypeParameters.size
    // A non-inner class is the last level and takes every remaining argument. For example, start 0
    // with two declared parameters but three arguments reports a mismatch and still takes all
    // three.
    return if (! classifier.isInner) {
        if (endIndex != type.typeArguments.size) {
               reportMismatch(classifier)
           }

        TypeArgumentsInfo(classifier, type.typeArguments.subList(startIndex, type.typeArguments.size), null)
    } else {
        // For example, with one declared parameter here, an outer class with two and three
        // arguments, this level takes index 0 and the recursion takes indices 1 to 3.
        val argumentsSubList = type.typeArguments.subList(startIndex, endIndex)

        // Inner classes take the remaining arguments from their outer class
        val typeArgumentsMissing = collectTypeArguments(
            type,
            classifier.containingDeclaration as? ClassDescriptor,
            endIndex
        )

        TypeArgumentsInfo(classifier, argumentsSubList, typeArgumentsMissing)
    }
}

fun getAllTypeParameters(classifier: ClassDescriptor): List<TypeParameterDescriptor> {
    val declaredParameters = classifier.declaredTypeParameters
    return if (!classifier.isInner && classifier.containingDeclaration !is CallableDescriptor) {
        declaredParameters
    } else {
        val parents = classifier.getParents()

        // Only the unbroken run of enclosing callables counts, and constructors are skipped.
        val callableParameters: List<TypeParameterDescriptor> = parents.takeWhile {
            it is CallableDescriptor
        }.filter {
            it !is ConstructorDescriptor
        }.flatMap {
            (it as CallableDescriptor).typeParameters.asSequence()
        }.toList()

        val classOfTypeParameters = classifier.getParents().firstOrNull { it is ClassWithTypeParameters }
            as ClassWithTypeParameters?

        val classOfTypeParametersResolved: List<TypeParameterDescriptor> = classOfTypeParameters
            ?.typeConstructor?.parameters ?: emptyList()

        if (callableParameters.isEmpty() && classOfTypeParametersResolved.isEmpty()) {
            classifier.declaredTypeParameters
        } else {
            val outerParameters = callableParameters + classOfTypeParametersResolved
            val typeParameters = outerParameters.map {
                // Outer parameters come after the declared ones, and each is wrapped with the
                // declared count.
                TypeParameterWithOuter(it, classifier, declaredParameters.size)

            }
            declaredParameters + typeParameters
        }
    }
}
