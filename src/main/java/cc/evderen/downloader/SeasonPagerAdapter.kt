/*
 * Pager adapter that shows count pages, each one a SeasonFragment.
 */
package cc.evderen.downloader

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class SeasonPagerAdapter(var count: Int, fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return count
    }

    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle()
        // Seasons are numbered from one, so position 0 passes "1" as the SEASON argument string.
        bundle.putString("SEASON", "${position + 1}")
        return SeasonFragment().apply { arguments = bundle }
    }
}
