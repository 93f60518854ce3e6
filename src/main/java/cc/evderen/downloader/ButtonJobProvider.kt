/*
 * On each call, returns the coroutine scope the download button currently refers to, or null when
 * scopeRef is null or yields null.
 */
package cc.evderen.downloader

import cc.evderen.downloader.views.DownloadButton
import kotlinx.coroutines.CoroutineScope

internal class ButtonJobProvider(downloadButton: DownloadButton) : Function0<CoroutineScope?> {
  private final val button: DownloadButton

  init {
    this.button = downloadButton
  }

  public override operator fun invoke(): CoroutineScope? = this.button.scopeRef?.get()
}
