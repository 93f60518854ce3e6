/*
 * Function object whose every call returns the same builder list given at construction.
 */
package cc.evderen.downloader

class ListProvider(val items: List<BaseChainedBuilder>) : () -> List<BaseChainedBuilder> {
    override fun invoke(): List<BaseChainedBuilder> {
        return items
    }
}
