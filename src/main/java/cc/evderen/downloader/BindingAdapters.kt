package cc.evderen.downloader

import android.view.View
import androidx.appcompat.widget.SearchView

/**
 * Binding adapters of the search layout.
 */
object BindingAdapters {
    /** The filter button's text by the number of active filters (none shows no text). */
    @JvmField
    val filterTypeNames = arrayOf("", "1", "2", "3", "4")

    /** A null listener leaves the view's listener as it is. */
    @JvmStatic
    fun setClickListener(view: View, listener: View.OnClickListener?, throttled: Boolean?) {
        if (listener != null) view.setOnClickListener(listener)
    }

    /**
     * The search box's query listener: the app's bindSearchListener (typing searches 1.5 s after the
     * last change, submitting at once; a null callback removes the listener).
     */
    @JvmStatic
    fun setQueryListener(view: SearchView, callback: SearchCallback?) = bindSearchListener(view, callback)
}
