package cc.evderen.downloader

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The coroutine scope of a view: its screen's lifecycle scope, so the work ends with the screen.
 */
object ViewScopes {
    @JvmStatic
    fun scopeOf(view: View): CoroutineScope =
        (view.context as? LifecycleOwner)?.lifecycleScope ?: MainScope()
}
