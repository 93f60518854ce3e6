/*
 * Finds the fragment that owns a view, giving null where FragmentManager.findFragment throws
 * because no fragment owns it.
 */
package cc.evderen.downloader

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** The fragment a view belongs to. */
object FragmentViews {
    @JvmStatic
    fun findFragment(view: View): Fragment? =
        runCatching { FragmentManager.findFragment<Fragment>(view) }.getOrNull()
}
