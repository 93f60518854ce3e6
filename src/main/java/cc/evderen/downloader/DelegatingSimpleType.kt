/*
 * Wraps a SimpleKotlinType and keeps annotations on top of it. Replacing annotations returns this
 * when they are equal and otherwise wraps this in an AnnotatedSimpleType. A nullability change
 * returns this when it already matches; otherwise the delegate is changed and this type's
 * annotations are reapplied.
 */
package cc.evderen.downloader

abstract class DelegatingSimpleType(@JvmField val delegate: SimpleKotlinType) : DelegatingTypeBase() {
  override fun replaceAnnotations(newAnnotations: TypeAnnotations): UnwrappedKotlinType {
    return if (newAnnotations != annotations()) AnnotatedSimpleType(this, newAnnotations) else this
  }

  override fun makeNullableAsSpecified(nullable: Boolean): SimpleKotlinType {
    if (nullable == isMarkedNullable()) return this
    return delegate.makeNullableAsSpecified(nullable).replaceAnnotationsSimple(annotations())
  }

  override fun replaceAnnotationsSimple(newAnnotations: TypeAnnotations): SimpleKotlinType {
    return if (newAnnotations != annotations()) AnnotatedSimpleType(this, newAnnotations) else this
  }

  override fun getDelegate(): SimpleKotlinType = delegate
}
