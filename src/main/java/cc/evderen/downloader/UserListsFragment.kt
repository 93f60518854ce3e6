/*
 * Opens one of the user's three lists from a menu page. After the base setup it calls setupToolbar
 * with the user_lists_txt string, then gives each row view a click listener that navigates to the
 * list details destination with that row's kind.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import cc.evderen.cinemana.R

/**
 * The user's lists (destination 4102, fragment_user_lists): watched ("1"), watch later ("2") and
 * favourites ("3"); a tap opens that list (UserListDetailsFragment, argument USER_LIST_KIND).
 */
class UserListsFragment : BaseFragment2<FragmentUserListsBinding, ProfileVideosViewModel>(R.layout.fragment_user_lists) {
    override val viewModelClass: Class<ProfileVideosViewModel> = ProfileVideosViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(true, getString(R.string.user_lists_txt))
        // Each row id maps to a list kind; a tap on user_lists_favorites, for example, sends
        // USER_LIST_KIND "3".
        mapOf(R.id.user_lists_watched to "1", R.id.user_lists_watch_later to "2", R.id.user_lists_favorites to "3")
            .forEach { (id, kind) ->
                view.findViewById<View>(id).setOnClickListener {
                    findNavController().navigate(ProfileGraph.USER_LIST_DETAILS, bundleOf("USER_LIST_KIND" to kind))
                }
            }
    }
}
