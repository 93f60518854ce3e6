/*
 * Declares lookups for class descriptors by request, for module data, and for the class names
 * under a name.
 */
package cc.evderen.downloader

interface FinderBackend {
    data class Request(
        val classId: ClassId,

        val previouslyFoundClassFileContent: kotlin.ByteArray? = null,
        val outerClass: ClassDescriptor? = null
    )

    fun findClass(request: Request): ClassDescriptor?
    fun findModuleData(fqName: FqName): ModuleData
    fun getClassNames(fqName: FqName): Set<String>?

}
