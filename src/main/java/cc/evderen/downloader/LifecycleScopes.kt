package cc.evderen.downloader

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object LifecycleScopes {
    /** Hides the soft keyboard from view's window. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Reports an error a screen's stream ended with. */
    @JvmStatic
    fun handleError(error: Throwable) {
        error.printStackTrace()
    }
}
