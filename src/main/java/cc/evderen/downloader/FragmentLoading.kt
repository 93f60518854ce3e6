package cc.evderen.downloader

import android.view.View
import androidx.fragment.app.Fragment
import cc.evderen.cinemana.R

/** Whether fragment's view and this page's binding are both there (between onCreateView and onDestroyView). */
fun BaseFragment2<*, *>.isBindingReady(fragment: Fragment): Boolean = _binding != null && fragment.view != null

/** Shows or hides the page's loading indicator (the view with id loading_indicator), when it has one. */
fun BaseFragment2<*, *>.showLoading(show: Boolean, message: String?) {
    view?.findViewById<View>(R.id.loading_indicator)?.visibility = if (show) View.VISIBLE else View.GONE
}
