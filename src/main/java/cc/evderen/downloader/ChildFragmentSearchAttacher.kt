/*
 * Pushes a search query into a SearchFragment that is hosted inside a NavHostFragment. The outer
 * listener waits for the nav host to attach, then registers an inner listener on the host's child
 * fragment manager. The inner listener sets and submits the query on the first SearchFragment
 * attach. The two shared holders let the inner listener reach the outer listener and its manager
 * so that it can detach them.
 */
package cc.evderen.downloader

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.navigation.fragment.NavHostFragment
import kotlin.jvm.internal.Ref

class ChildFragmentSearchAttacher(
    val callbackHolder: Ref.ObjectRef<FragmentOnAttachListener?>,
    val managerHolder: Ref.ObjectRef<FragmentManager?>,
    val query: String,
) : FragmentOnAttachListener {
    override fun onAttachFragment(fragmentManager: FragmentManager, navHost: Fragment) {
        // The cast throws if any fragment other than a NavHostFragment attaches to the manager
        // this listener is registered on.
        val childFm = (navHost as NavHostFragment).childFragmentManager
        val child = SearchQueryCallback(callbackHolder, managerHolder, query)
        childFm.addFragmentOnAttachListener(child)
    }

    class SearchQueryCallback(
        val callbackHolder: Ref.ObjectRef<FragmentOnAttachListener?>,
        val managerHolder: Ref.ObjectRef<FragmentManager?>,
        val query: String,
    ) : FragmentOnAttachListener {
        override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
            if (fragment !is SearchFragment) return
            val s = query
            val b = fragment.binding as FragmentSearchBinding
            b.searchView.setQuery(s, true)
            fragmentManager.removeFragmentOnAttachListener(this)
            // Runs once. After the query is applied, this listener and the outer listener are
            // detached and both holders are cleared, so later attaches do nothing.
            val cb = callbackHolder.element ?: return
            managerHolder.element?.removeFragmentOnAttachListener(cb)
            managerHolder.element = null
            callbackHolder.element = null
        }
    }
}
