/*
 * Class container wrapping a Java Class that ignores the module name. Equality and hash depend
 * only on the wrapped class, and toString notes that Kotlin reflection is not available.
 */
package cc.evderen.downloader

class ReflectionClassRef(
    private val jClass: Class<*>,
    @Suppress("UNUSED_PARAMETER")
    moduleName: String
) : JavaClassContainer {
    override fun getJavaClass(): Class<*> = jClass

    override fun equals(other: Any?) = other is ReflectionClassRef && jClass == other.jClass

    override fun hashCode() = jClass.hashCode()


    override fun toString() = jClass.toString() + " (Kotlin reflection is not available)"
}
