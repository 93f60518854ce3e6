package cc.evderen.downloader

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SearchView
import kotlin.jvm.internal.Ref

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
     * Submitting searches at once; typing searches 1.5 s after the last change. A null callback
     * removes the listener.
     */
    @JvmStatic
    fun setQueryListener(view: SearchView, callback: SearchCallback?) {
        if (callback == null) {
            view.setOnQueryTextListener(null)
            return
        }
        val pending = Ref.ObjectRef<Runnable?>()
        val handler = Handler(Looper.getMainLooper())
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                pending.element?.let(handler::removeCallbacks)
                val run = SearchRunnable(callback, newText, pending)
                pending.element = run
                handler.postDelayed(run, 1500L)
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                pending.element?.let(handler::removeCallbacks)
                callback.submitQuery(query)
                return true
            }
        })
    }
}
