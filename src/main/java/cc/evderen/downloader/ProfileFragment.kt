package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import cc.evderen.cinemana.R

/**
 * Root of the profile tab: a nav host (profile_fragment_container) whose top-level destination is
 * 4101.
 */
class ProfileFragment : BaseMainFragment() {
    override fun getLayoutResId(): Int = R.layout.fragment_profile_root

    override fun getNavHostId(): Int = R.id.profile_fragment_container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navHostFragment?.navController?.let { ProfileGraph.setUp(it, R.id.profile_fragment_container, requireContext()) }
    }
}
