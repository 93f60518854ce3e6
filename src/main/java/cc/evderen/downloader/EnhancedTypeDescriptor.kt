/*
 * Marker annotation descriptor whose presence alone matters. Every accessor throws
 * IllegalStateException through fail, and only toString returns a value, [EnhancedType].
 */
package cc.evderen.downloader

object EnhancedTypeDescriptor : AnnotationDescriptor {
    fun fail(): Nothing {
        throw IllegalStateException("No methods should be called on this descriptor. Only its presence matters")
    }

    override fun getType(): ChainedBuilderBase {
        fail()
    }

    override fun getValueType(): ElementSource {
        fail()
    }

    override fun getAnnotationArguments(): Map<ValueParameterHolder, TypeParameter<*>> {
        fail()
    }

    override fun toString(): String {
        return "[EnhancedType]"
    }
}
