/*
 * Predicates that decide whether a declaration, property, type or class belongs to an inline or
 * value class.
 */
package cc.evderen.downloader

private val inlineClassAnnotationFqName = QualifiedName("kotlin.jvm.JvmInline")

fun hasInlineUnderlyingName(descriptor: ValueDeclaration): Boolean {
    // Extension properties never count, even when their name matches the underlying property.
    if (descriptor.extensionReceiver != null) return false

    return (descriptor.containingDeclaration as? ClassHolder)?.inlineInfo?.name == descriptor.name
}

fun isInlineProperty(declaration: Declaration): Boolean {
    return when (declaration) {
        is PropertyDeclaration -> hasInlineUnderlyingName(declaration.correspondingProperty)
        else -> false
    }
}

/**
 * A type whose constructor has no declaration is treated as not inline.
 */
fun isInlineType(type: ChainedBuilderBase)
        = type.getConstructor().getDeclaration()?.let { isInlineClass(it) } ?: false

fun isInlineClass(holder: Holder): Boolean {
    return when (holder) {
        is ClassHolder -> holder.isValue() || holder.isInline()
        else -> false
    }
}
