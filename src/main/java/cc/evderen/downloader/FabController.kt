/*
 * Holds a Cast shared context, current session, session listener and floating action button for an
 * Android screen. On creation it keeps the given context and resolves the device's primary
 * language once.
 */
package cc.evderen.downloader

import android.content.Context
import android.os.Build
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.material.floatingactionbutton.FloatingActionButton

class FabController(
  context: Context
) {
  companion object {
    var instance: FabController? = null
  }

  var currentSession: CastSession? = null

  lateinit var sessionListener: SessionManagerListener<CastSession>
  var fab: FloatingActionButton? = null

  var castService: CastContext
  var context: Context? = null

  /**
   * Reads the constructor parameter, not the nullable property: on Android N and later it takes
   * the first locale in the list, otherwise the single deprecated locale.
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
    castService = CastContext.getSharedInstance(context)
  }
}
