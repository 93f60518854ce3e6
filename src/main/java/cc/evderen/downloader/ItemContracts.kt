/*
 * The types that ContentActions, ItemRepository, ItemSubscriber, ItemMapper and ErrorCallback name:
 * only what those files use of them. Nothing else uses them.
 */
package cc.evderen.downloader

/** The receiver of a fetch's option block. */
interface RequestOptions

/** A content item that is bound to a repository. */
interface VideoItem

/** An item as a repository stores it. */
interface StoredItem

/** A repository of items of one type. */
interface BaseRepository<T>

/** An event about an item. */
interface ItemEvent

interface ItemEventHandler {
    fun handle(event: ItemEvent): Any?
}

/** A view whose value ItemMapper reads. */
interface ItemView {
    fun value(): Any?
}

/** Owns views that are drawn again after an error. */
interface ViewsController {
    fun refreshViews()
}
