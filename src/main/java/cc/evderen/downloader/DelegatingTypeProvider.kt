/*
 * Wraps another TypeProvider and forwards each of its four overrides to that delegate unchanged:
 * type transformation, annotations, nullability and top-level adjustment. It adds no logic of its
 * own.
 */
package cc.evderen.downloader

class DelegatingTypeProvider(private val delegate: TypeProvider) : TypeProvider() {

    override fun transformType(kotlinType: KotlinType): TypeProjection =
        delegate.transformType(kotlinType)

    override fun transformAnnotations(annotations: Annotations): Annotations =
        delegate.transformAnnotations(annotations)

    override fun isNullable(): Boolean =
        delegate.isNullable()

    override fun adjustTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType =
        delegate.adjustTopLevelType(topLevelType, position)
}
