/*
 * Moves a fragment listener from the activity's fragment manager to a root fragment's child
 * manager once that root supports child fragments, sharing state through three holders.
 */
package cc.evderen.downloader

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class ChildFragmentAttacher(
    val childManagerHolder: DisposableHolder<FragmentManager>, val listenerHolder: DisposableHolder<Any>,
    val registeredListenerHolder: DisposableHolder<Any>, val host: BaseMainActivity<*, *, *>
) :
    FragmentCallback {
    override fun attachChildListener(fragmentManager: FragmentManager, root: Fragment) {
        if (root is ChildFragmentAware) {
            // Any ChildFragmentAware root must also be a BaseMainFragment, or this cast throws.
            childManagerHolder.value = (root as BaseMainFragment).childFragmentManager
            root.childFragmentManager.p.add(listenerHolder.value!! as FragmentCallback)
            (registeredListenerHolder.value as FragmentCallback?)?.also {
                host.supportFragmentManager.p.remove(it)
                registeredListenerHolder.value = null
            }
        }
    }
}
