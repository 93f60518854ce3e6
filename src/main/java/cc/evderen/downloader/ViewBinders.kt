/*
 * Binding helpers that write listeners or state onto the view passed in. They fill a flexbox with
 * staff names, wire optionally throttled clicks, forward DownloadButton listeners, fill and
 * preselect a spinner once, debounce search text, and set watch-progress bars. Several of them
 * return early on null or empty input.
 */
@file:JvmName("ViewBinders")

package cc.evderen.downloader

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.tv.TvFocus
import cc.evderen.downloader.views.DownloadButton
import com.google.android.flexbox.FlexboxLayout
import com.skydoves.powerspinner.PowerSpinnerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import java.util.Locale
import kotlin.jvm.internal.Ref

val LETTERS_BY_INDEX = hashMapOf(0 to "", 1 to "B", 2 to "C", 3 to "D", 4 to "E", 5 to "F")

fun populateStaff(
    layout: FlexboxLayout,
    list: List<StaffsInfo>?,
    navigator: VideoInfoCallbacks,
) {
    layout.removeAllViews()
    if (list.isNullOrEmpty()) return

    for (item in list) {
        // Last is decided by equality with list.last(), so an earlier item equal to the final one
        // also gets no trailing comma.
        val last = item == list.last()
        val locale = LocaleManager.getLocale(layout.resources)

        val view = TextView(layout.context, null, 0, R.style.AppTheme).apply {
            transitionName = "${item.name}_name"
            text = if (last) item.roles.trim()
            else "${item.roles.trim()}, "
            setOnClickListener { navigator.onStaffClicked(item, this) }
        }

        val isEnLocale = locale.language.lowercase(Locale.ENGLISH) == "en"
        // English locales append in list order, while other locales insert each view at position
        // 0. For example, staff A, B, C end up laid out as C, B, A.
        when (isEnLocale) {
            true -> layout.addView(view)
            false -> layout.addView(view, 0)
        }
    }
}

private fun VideoInfoCallbacks.onStaffClicked(staff: StaffsInfo, view: View) =
    navigateToActor(ActorModel(key = staff.name, name = staff.name, arName = staff.name), view)

fun highlightTitle(layout: ConstraintLayout, b: Boolean?) {
    // Only an explicit true proceeds; null and false leave the layout untouched.
    if (b != true) return
    layout.findViewById<TextView>(R.id.video_title)?.let { title ->
        title.clearAnimation()
        title.isSelected = false
        layout.setOnLongClickListener(TitleLongClickListener(title))
    }
}

fun bindClick(view: View, onClick: View.OnClickListener, b: Boolean?) {
    // Only an explicit false skips throttling, so null is treated like true.
    if (b == false) {
        view.setOnClickListener(onClick)
    } else {
        // Clicks are throttled on the lifecycle scope of the view's owner
        val scope = runCatching {
            view.findViewTreeLifecycleOwner()?.lifecycleScope
                ?: ViewScopes.ownerOf(view.context)?.lifecycleScope
        }.getOrNull()?.takeIf { it.isActive } ?: run {
            view.setOnClickListener(onClick)
            return
        }
        val throttleJob = Ref.ObjectRef<Job?>()
        // The wrapper gets the shared job holder, the scope and 1200L. The wrapped onClick fires
        // only while the scope is still active.
        val throttledClick = ThrottledClickAction(throttleJob, scope, { _: View ->
            if (scope.isActive) onClick.onClick(view)
        }, 1200L)
        view.setOnClickListener { throttledClick(it) }
    }
}

fun setPrimaryClickListener(button: DownloadButton, listener: View.OnClickListener) {
    // The Java listener is wrapped in a lambda for the function-typed slot; the three setters
    // below follow the same pattern.
    button.primaryListener = { listener.onClick(it) }
}

fun setSecondaryClickListener(button: DownloadButton, listener: View.OnClickListener) {
    button.secondaryListener = { listener.onClick(it) }
}

fun setTertiaryClickListener(button: DownloadButton, listener: View.OnClickListener) {
    button.tertiaryListener = { listener.onClick(it) }
}

fun setQuaternaryClickListener(button: DownloadButton, listener: View.OnClickListener) {
    button.quaternaryListener = { listener.onClick(it) }
}

fun <T> bindSpinner(
    view: PowerSpinnerView,
    list: List<T>?,
    integer: Int?,
    r: Dispatcher?,
) {
    // The list is used only when it is non-empty and the current adapter has no items, so later
    // binds do nothing.
    val items = list?.takeIf { it.isNotEmpty() && view.getSpinnerAdapter<Any?>().getItemCount() == 0 }
    items?.map { it.toString().toLocalizedSpannable() }?.also {
        if (view.getSpinnerAdapter<Any?>() !is PowerSpinnerAdapter<*>) {
            val adapter = PowerSpinnerAdapter<T>(view)
            view.setSpinnerAdapter(adapter)
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()
        }
        // The initial index is applied only while nothing is selected (selectedIndex -1), which
        // keeps any existing selection.
        integer?.takeIf { view.selectedIndex == -1 }
            ?.let { view.selectItemByIndex(it) }
        r?.let { dispatcher ->
            view.setOnSpinnerItemSelectedListener<T> { _, _, newIndex, newItem ->
                dispatcher.dispatch(newItem, newIndex)
            }
        }
    }
}

fun bindSearchListener(view: SearchView, c: SearchCallback?) {
    if (c == null) {
        view.setOnQueryTextListener(null)
        return
    }
    // The holder keeps the pending search runnable. It is posted on the main thread after a 1500
    // ms debounce.
    val a = Ref.ObjectRef<Runnable?>()
    val b = Handler(Looper.getMainLooper())
    val d = 1500L

    view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(s: String?): Boolean {
            // Debounce: drop the pending search before scheduling a new one
            a.element?.let(b::removeCallbacks)
            val pr = SearchRunnable(c, s, a)
            a.element = pr
            b.postDelayed(pr, d)
            return true
        }

        override fun onQueryTextSubmit(s: String?): Boolean {
            TvFocus.markSubmit()
            // Submitting cancels any pending debounced search, so that search does not run after
            // the explicit submit.
            a.element?.let(b::removeCallbacks)
            c.submitQuery(s)
            return true
        }
    })
}

fun updateProgress(bar: ProgressBar, videoModel: VideoModel) {
    // Duration is text; empty or zero values return before the division, and non-numeric text
    // throws from toFloat.
    if (videoModel.duration.isEmpty() || videoModel.duration.toFloat() == 0.0f) return
    // A missing status or progress leaves the bar unchanged; otherwise videoProgress is divided by
    // 1000 before the ratio is taken.
    val seconds = videoModel.status?.videoProgress?.div(1000f) ?: return
    // For example, progress 30000 with duration "120" gives 30 / 120 * 100 = 25.
    bar.progress = (((seconds / videoModel.duration.toFloat()) * 100f).toInt())
}
