/*
 * Generic queue contract: poll, enqueue attempts against a select clause that return a Symbol, and
 * completion.
 */
package cc.evderen.downloader

interface Queue2<E> {
    fun poll(): Any?
    fun tryEnqueue(element: E, clause: SelectBuilder.Clause): Symbol
    fun complete(identifier: E)
}
