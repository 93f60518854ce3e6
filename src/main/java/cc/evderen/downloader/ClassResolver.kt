/*
 * Lookup contract for class symbols: by id, by subtypes under a qualified name, and by whether a
 * named member exists.
 */
package cc.evderen.downloader

interface ClassResolver {
    fun findClass(classId: ClassIdentifier): ClassSymbol?

    fun findSubtypes(fqNameBase: FqName): Collection<ClassSymbol>

    fun hasMember(fqNameBase: FqName, nameFilter: SimpleName): Boolean
}
