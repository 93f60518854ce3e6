/*
 * One shared zero-length array, so callers needing an empty result allocate nothing.
 */
package cc.evderen.downloader

object EmptyArrays {
    @JvmField
    val EMPTY =  emptyArray<ArrayElement>()
}
