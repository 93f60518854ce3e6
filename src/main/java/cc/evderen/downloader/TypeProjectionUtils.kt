/*
 * Helpers for building type-argument projections and type usage attributes.
 */
package cc.evderen.downloader

object TypeProjectionUtils {
    val JAVA_LANG_CLASS = FqName("java.lang.Class")

    fun createTypeProjection(typeParameter: TypeParameterSymbol, attr: TypeUsageAttributes): TypeArgumentProjection {
        // Supertype usage gets a SimpleTypeProjection of the parameter's star type, and every
        // other usage gets a StarTypeProjection.
        return if (attr.usage == TypeUsageKind.SUPERTYPE) SimpleTypeProjection(StarProjections.typeFor(typeParameter)) else StarTypeProjection(typeParameter)
    }

    fun createTypeAttributes(
        du: TypeUsageKind,
        r: Boolean = false,
        kt: TypeParameterSymbol? = null
    ): TypeUsageAttributes {
        // Without a parameter the visited set stays null rather than empty.
        val set = kt?.let { ViewUtils2.setOf(it) }
        return TypeUsageAttributes(du, raw = r, visitedParameters = set)
    }
}
