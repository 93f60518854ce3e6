package cc.evderen.downloader

import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.home_page.VideosGroup

/**
 * The home page's video groups; a tap on a group goes to the listener.
 */
class SubscriptionsAdapter(listener: GroupClickListener) :
    BindingListAdapter<VideosGroup, ItemGroupBinding>(emptyList(), listener) {

    override fun getLayoutId(viewType: Int): Int = R.layout.item_group
}
