/*
 * Shared NamedAnnotation instances for the enhanced nullability and enhanced mutability annotation
 * names, created once.
 */
package cc.evderen.downloader

object EnhancementAnnotations {
  @JvmField
  val nullabilityAnnotation = NamedAnnotation(
    AnnotationNames.ENHANCED_NULLABILITY_ANNOTATION
  )
  @JvmField
  val mutabilityAnnotation: NamedAnnotation = NamedAnnotation(
    AnnotationNames.ENHANCED_MUTABILITY_ANNOTATION
  )
}
