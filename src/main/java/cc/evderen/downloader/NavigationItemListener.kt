package cc.evderen.downloader

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom-navigation callbacks of the home shell. Kind 0 (selected) shows the tab and records it in
 * the tab history; kind 1 (reselected) takes the tab's navigation back to its start destination.
 */
class NavigationItemListener(private val activity: BaseMainActivity<*, *, *>, private val kind: Int) :
    BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        activity.showTab(item.itemId)
        val history = activity.backStack
        history.remove(item.itemId)
        history.push(item.itemId)
        return true
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        val root = activity.supportFragmentManager.primaryNavigationFragment as? BaseMainFragment ?: return
        val controller = root.navHostFragment?.navController ?: return
        controller.popBackStack(controller.graph.startDestination, false)
    }
}
