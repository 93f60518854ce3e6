package cc.evderen.downloader

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/** Adds the list footer after this list's items (see ViewVisibility.wrapAdapter). */
fun RecyclerView.wrapAdapter() = ViewVisibility.wrapAdapter(this)

/** Scrolls smoothly to the item at position. */
fun RecyclerView.q0(position: Int) = smoothScrollToPosition(position)

/** Whether the fragment is on screen: added, not hidden, with its view created. */
fun isUiActive(fragment: Fragment): Boolean =
    fragment.isAdded && !fragment.isHidden && fragment.view != null

/** Shows the service status screen for status. */
fun handleServiceStatus(context: Context, status: ServiceStatus) {
    if (context is Activity) {
        openStatusScreen(context, status)
    } else {
        context.startActivity(
            Intent().setClassName(context, "cc.evderen.cinemana.ui.status.StatusActivity")
                .putExtra("SERVICE_STATUS_EXTRA", status.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

/**
 * Brings the tab's widgets in line with a page whose view was just created: the app bar is shown
 * on the home page and hidden elsewhere, and the tab bar's descriptions are applied again.
 */
fun BaseFragment2<*, *>.handleWidgetInvalidation(isFromHome: Boolean) {
    setupToolbar(isFromHome)
    (activity as? BottomNavHost)?.updateTabContentDescriptions()
}
