/*
 * Two shared marker symbols, one for a removed task and one for a closed empty state.
 */
package cc.evderen.downloader

object ChannelSymbols2 {
    @JvmField
    val REMOVED_TASK = Symbol("REMOVED_TASK", 4)

    @JvmField
    val CLOSED_EMPTY = Symbol("CLOSED_EMPTY", 4)
}
