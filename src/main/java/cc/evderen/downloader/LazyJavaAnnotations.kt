/*
 * Exposes a Java element's annotations as descriptors, mapping each one through a memoized
 * function so repeated lookups reuse earlier results. Iteration and lookup by name both fall back
 * to JavaAnnotationMapper's mapped annotations, and isEmpty also accounts for the owner's JavaDoc
 * deprecation flag.
 */
package cc.evderen.downloader

internal class LazyJavaAnnotations(
    private val c: JavaResolverContext,
    private val annotationOwner: JavaAnnotationOwner,
    private val forDeclaration: Boolean = false
) : Annotations {

    private val annotationsCache = c.components.storageManager.createMemoizedFunctionWithNullableValues<JavaAnnotation, AnnotationDescriptor?> { annotation ->
        JavaAnnotationMapper.mapOrResolveJavaAnnotation(annotation, c, forDeclaration)
    }

    override fun isEmpty(): Boolean {
        return annotationOwner.annotations.isEmpty() && !annotationOwner.isDeprecatedInJavaDoc
    }

    override fun iterator(): Iterator<AnnotationDescriptor> {
        val mapped = annotationOwner.annotations.asSequence().map {
            annotationsCache.invoke(it)
        }
        // Appends the mapped deprecated annotation, then drops nulls, so unmapped or absent
        // entries are never yielded.
        return (mapped + JavaAnnotationMapper.findMappedJavaAnnotation(
            DescriptorFactory.FqNames.deprecated, annotationOwner, c
        )).filterNotNull().iterator()
    }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? {
        val annotation = annotationOwner.findAnnotation(fqName)
        return if (annotation != null)
            // If the cache maps the found annotation to null, falls back to the mapper's lookup by
            // name.
            annotationsCache.invoke(annotation) ?: JavaAnnotationMapper.findMappedJavaAnnotation(fqName, annotationOwner, c)
        else
            JavaAnnotationMapper.findMappedJavaAnnotation(fqName, annotationOwner, c)
    }
}
