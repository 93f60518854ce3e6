/*
 * Holds a type together with its optional default qualifiers, an optional type parameter for the
 * argument, and whether it comes from a star projection.
 */
package cc.evderen.downloader

data class TypeAndDefaultQualifiers(
    @JvmField val type: KotlinType,
    val defaultQualifiers: QualifierSet?,
    val typeParameterForArgument: TypeParameterDescriptor?,
    val isFromStarProjection: Boolean,
)
