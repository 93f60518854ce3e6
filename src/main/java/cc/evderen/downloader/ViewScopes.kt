package cc.evderen.downloader

import android.content.Context
import android.content.ContextWrapper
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
        ownerOf(view.context)?.lifecycleScope ?: MainScope()

    fun ownerOf(context: Context): LifecycleOwner? {
        var c: Context? = context
        while (c != null) {
            if (c is LifecycleOwner) return c
            c = (c as? ContextWrapper)?.baseContext
        }
        return null
    }
}
