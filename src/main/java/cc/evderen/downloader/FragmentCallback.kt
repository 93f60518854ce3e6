package cc.evderen.downloader

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

/**
 * A fragment manager's attach listener (androidx FragmentOnAttachListener) under the name the
 * app's listeners implement: attachChildListener gets each fragment attached to the manager.
 */
interface FragmentCallback : FragmentOnAttachListener {
    fun attachChildListener(fragmentManager: FragmentManager, root: Fragment)

    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) =
        attachChildListener(fragmentManager, fragment)
}

/** A tab root that hosts its pages in a child nav host: the home tab's root. */
typealias ChildFragmentAware = NavHostRoot

/** The manager's attach listeners, added and removed through its public calls. */
val FragmentManager.p: AttachListeners get() = AttachListeners(this)

class AttachListeners(private val manager: FragmentManager) {
    fun add(listener: FragmentOnAttachListener) = manager.addFragmentOnAttachListener(listener)

    fun remove(listener: FragmentOnAttachListener) = manager.removeFragmentOnAttachListener(listener)
}
