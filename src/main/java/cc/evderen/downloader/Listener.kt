/*
 * Event callback contract, with a shared listener that ignores every event.
 */
package cc.evderen.downloader

interface Listener {
  fun onEvent(event: ListenerEvent)


  object NoOpListener : Listener {
    override fun onEvent(event: ListenerEvent) {
      //no op
    }
  }
}
