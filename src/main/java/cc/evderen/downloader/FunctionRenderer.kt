/*
 * Describes a renderer that can name xn1 descriptors, with a default helper that gives the
 * renderer's fixed name only for descriptors it cannot render.
 */
package cc.evderen.downloader

interface FunctionRenderer {
    val name: String
    fun isRenderable(functionDescriptor: xn1): Boolean
    fun renderName(functionDescriptor: xn1): String

    object Defaults {
        fun defaultNameFor(renderer: FunctionRenderer, functionDescriptor: xn1): String? {
            // A renderable descriptor yields null here, and any other falls back to the renderer's
            // name.
            if (renderer.isRenderable(functionDescriptor)) {
                return null
            }
            return renderer.name
        }
    }
}
