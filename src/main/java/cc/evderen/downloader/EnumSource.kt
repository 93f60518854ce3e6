/*
 * Presents an enum constant as a Java source element. Its source name is the constant's name, and
 * its class id comes from the enum class.
 */
package cc.evderen.downloader

class EnumSource(name: Name, val enumValue: Enum<*>) : JavaElement, DefaultJavaSourceElement(name, null) {
    override val sourceName: Name
        get() = Name.identifier(enumValue.name)

    override val classId: ClassId
        get() = ReflectClassIds.classIdOf(enumValue.javaClass.let {
            // A constant with its own body belongs to a subclass for which isEnum is false, so its
            // enclosing enum class is used.
            if (it.isEnum) it
            else it.enclosingClass
        })


}
