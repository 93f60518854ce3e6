package cc.evderen.downloader

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import cc.evderen.cinemana.R

/** The page's view model, as the Java-named callers ask for it. */
fun BaseFragment2<*, *>.getViewModel(): ViewModel = viewModel

/** The page's view model; the page must be attached. */
fun BaseFragment2<*, *>.requireViewModel(): ViewModel = viewModel

/** Shows or hides the tab's app bar and puts title on its toolbar. */
fun BaseFragment2<*, *>.setupToolbar(show: Boolean, title: String) {
    setupToolbar(show)
    var parent = parentFragment
    while (parent != null && parent !is BaseMainFragment) parent = parent.parentFragment
    parent?.view?.findViewById<Toolbar>(R.id.main_nav_toolbar)?.title = title
}
