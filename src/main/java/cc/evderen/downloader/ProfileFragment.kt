package cc.evderen.downloader

import cc.evderen.cinemana.R

/**
 * Root of the profile tab: a nav host (profile_fragment_container) whose top-level destination is
 * 4101.
 */
class ProfileFragment : BaseMainFragment() {
    override fun getLayoutResId(): Int = R.layout.fragment_profile_root

    override fun getNavHostId(): Int = R.id.profile_fragment_container
}
