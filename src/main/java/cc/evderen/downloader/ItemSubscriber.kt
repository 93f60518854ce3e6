/*
 * Function object that forwards each ItemEvent to the handler and returns its result.
 */
package cc.evderen.downloader

class ItemSubscriber(@JvmField val handler: ItemEventHandler) : (ItemEvent) -> Any? {
  override fun invoke(video: ItemEvent): Any? {
    return handler.handle(video)
  }
}
