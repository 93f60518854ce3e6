/*
 * Empty sequence singleton; dropping any number of elements returns itself.
 */
package cc.evderen.downloader

object NothingSequence : Sequence<Nothing>, DroppableSequence<Nothing> {
    override fun iterator(): Iterator<Nothing> = emptyIterator
    override fun drop(n: Int): Sequence<Nothing> = NothingSequence
}
