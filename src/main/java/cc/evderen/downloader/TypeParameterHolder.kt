/*
 * Builds, once per process as a singleton, an abstract interface class descriptor with a single
 * contravariant type parameter named T. The first apply sets the modality and the Any type. The
 * second apply creates the parameter and stores it, then builds the type constructor from that
 * same list, so the constructor sees the final parameters.
 */
package cc.evderen.downloader

import java.util.Collections

internal object TypeParameterHolder {
    val descriptor = ClassDescriptorImpl(
        ClassIdHolder(ModuleDescriptorHolder.module, DescriptorFactory.packageFqName),
        ClassKind.INTERFACE,
        false,
        false,
        DescriptorFactory.interfaceFqName.shortName(),
        SourceElementHolder,
        NoSourceHolder.storageManager
    ).apply {
        this.modality = Modality.ABSTRACT
        this.anyType = AnyTypeHolder.default
    }.apply {
        val parameters = listOf(
            TypeParameterDescriptorImpl.createWithDefaultBound(
                this,
                Annotations.EMPTY,
                false,
                Variance.IN_VARIANCE,
                Name.identifier("T"),
                0,
                NoSourceHolder.storageManager
            )
        )
        // Guards against a second assignment: if type parameters are already set, an
        // IllegalStateException naming the class is thrown.
        if (typeParameters != null) {
            throw IllegalStateException("Type parameters are already set for $name")
        }
        val parameterList = ArrayList(parameters)
        typeParameters = parameterList
        // Builds the type constructor from the type parameters just set
        typeConstructor = ClassTypeConstructorImpl(this, parameterList, supertypes, storageManager)
        for (constructor in Collections.emptySet<ClassConstructorDescriptor>()) {
            (constructor as ClassConstructorDescriptorImpl).setReturnType(defaultType)
        }
    }
}
