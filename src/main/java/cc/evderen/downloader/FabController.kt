package cc.evderen.downloader

import android.content.Context
import android.os.Build
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FabController(
  context: Context
) {
  companion object {
    private var instance: FabController? = null
  }

  private var downloadHelper: PlayerEvent? = null

  private var downloadState: z14<PlayerEvent>? = null
  private var fab: FloatingActionButton? = null

  private var settings: Settings
  private var context: Context? = null

  /**
   * This runs before init, so it must read the constructor parameter. The field is still null
   * here. The locales list exists from API 24.
   */
  private val localeLanguage: String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      context.resources.configuration.locales[0].language
    } else {
      @Suppress("DEPRECATION")
      context.resources.configuration.locale.language
    }

  init {
    this.context = context
    settings = Settings.getSharedInstance(context)
  }
}
