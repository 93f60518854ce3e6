/*
 * An abstract type bounded by a lower and an upper SimpleType. Its arguments, constructor,
 * nullability, member scope and annotations are all forwarded to whatever SimpleType delegate()
 * returns, so subclasses decide both the delegate and the rendering.
 */
package cc.evderen.downloader

public abstract class FlexibleType(
  public val lowerBound: SimpleType,
  public val upperBound: SimpleType,
) : UnwrappedType(), FlexibleTypeMarker {
  public abstract fun render(rp: DescriptorRenderer, options: DescriptorRendererOptions): String
  public abstract fun delegate(): SimpleType

  override val arguments: List<TypeProjection>
    get() = delegate().arguments

  override val constructor: TypeConstructor
    get() = delegate().constructor

  override val isMarkedNullable: Boolean
    get() = delegate().isMarkedNullable

  override val memberScope: MemberScope
    get() = delegate().memberScope

  override val annotations: Annotations
    get() = delegate().annotations

  /**
   * Renders through the default DescriptorRenderer, not through the abstract render method.
   */
  public override fun toString(): String = DescriptorRenderer.DEFAULT.renderType(this)
}
