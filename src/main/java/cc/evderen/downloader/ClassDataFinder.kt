/*
 * Resolves a class id to deserialized class info. It looks the descriptor up in the module data
 * and returns null when it is absent; otherwise the ClassInfoReader reads it.
 */
package cc.evderen.downloader

class ClassDataFinder(
    private val moduleData: DescriptorModule,
    private val classFinder: ClassInfoReader,
) : ClassInfoSource {
    override fun findClassInfo(classId: ClassIdentifier): DeserializedClassInfo? {
        val klass = DownloadHelpers.getDescriptor(moduleData, classId) ?: return null
        // The found class is expected to carry the requested id; the comparison result is not used.
        klass.getClassId() == classId
        return classFinder.read(klass)
    }
}
