/*
 * Function object that maps a ChainedBuilderBase to its toString text.
 */
package cc.evderen.downloader

object TypeNameMapper : (ChainedBuilderBase) -> String {
    override fun invoke(it: ChainedBuilderBase) = it.toString()
}
