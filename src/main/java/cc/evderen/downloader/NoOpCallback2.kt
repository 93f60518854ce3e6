/*
 * Callback that does nothing when called and always reports a count of zero.
 */
package cc.evderen.downloader

public object NoOpCallback2 : Callback2  {
  override fun call() {
  }

  override fun getCount(): Int {
    return 0
  }
}
