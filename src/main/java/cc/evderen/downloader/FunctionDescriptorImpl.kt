/*
 * Builds a property from a getter and an optional setter, with empty annotations and the
 * DECLARATION kind.
 */
package cc.evderen.downloader

/**
 * Modality, visibility and source come from the getter; the setter only decides whether the flag
 * passed in is true.
 */
class FunctionDescriptorImpl(ownerDescriptor: ClassDeclaration, getter: FunctionMember, setter: FunctionMember?, nameSource: PropertyNameSource) : PropertyMemberBase(
    ownerDescriptor,
    AnnotationSet.Companion.empty,
    getter.modality(),
    getter.visibility(),
    (setter) != null,
    nameSource.name,
    getter.source(),
    null,
    CallableMember.Kind.DECLARATION,
    false,
    null
)
