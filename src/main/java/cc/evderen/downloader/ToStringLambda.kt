/*
 * Maps an Element to its toString text as a reusable function object.
 */
package cc.evderen.downloader

object ToStringLambda : (Element) -> String {
    override fun invoke(it: Element): String = it.toString()
}
