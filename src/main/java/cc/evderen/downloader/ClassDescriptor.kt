package cc.evderen.downloader

/**
 * Describes a class: its qualified name, outer class and origin kind, its methods, fields,
 * constructors, record components and inner class names, its supertypes and permitted types, and
 * flags for interface, annotation, enum, record and sealed kinds.
 */
interface ClassDescriptor : DeclarationDescriptor, ClassifierDescriptor, Annotated {
    fun isInterface(): Boolean

    fun getMethods(): Collection<MethodDescriptor>

    fun isAnnotationType(): Boolean

    fun isEnum(): Boolean

    fun getInnerClassNames(): Collection<SimpleName>

    fun getFields(): Collection<FieldDescriptor>

    fun getSupertypes(): Collection<TypeReference>

    fun getPermittedTypes(): Collection<TypeReference>

    fun getQualifiedName(): QualifiedName

    fun getOriginKind(): Int

    fun getOuterClass(): ClassDescriptor

    fun getConstructors(): Collection<ConstructorDescriptor>

    fun getRecordComponents(): Collection<RecordComponentDescriptor>

    fun isRecord(): Boolean

    fun isSealed(): Boolean

    fun hasDefaultConstructor(): Boolean
}
