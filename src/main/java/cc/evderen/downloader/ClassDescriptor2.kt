/*
 * Contract for a class declaration with a qualified name, filtered member lookup and supertypes.
 */
package cc.evderen.downloader

interface ClassDescriptor2 : JavaAnnotationOwner, DeclarationOwner {
    val fqName: FqName

    fun getMembers(nameFilter: (SimpleName) -> Boolean): Collection<MemberSymbol>

    fun getSupertypes(): Collection<ClassDescriptor2>
}
