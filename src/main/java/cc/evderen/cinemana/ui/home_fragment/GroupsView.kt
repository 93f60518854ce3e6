/*
 * Home-page section listing video groups, with a see-more button that toggles between a short list
 * and the full list. Group clicks from the adapter are relayed to an outer listener, which is
 * cleared on detach. A caller sets groups, then calls refreshGroups to show or hide the section.
 */
package cc.evderen.cinemana.ui.home_fragment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.home_page.VideosGroup
import cc.evderen.downloader.GroupClickListener
import cc.evderen.downloader.GroupsBindingFactory
import cc.evderen.downloader.GroupsViewBinding
import cc.evderen.downloader.RecyclerLists
import cc.evderen.downloader.SubscriptionsAdapter
import cc.evderen.downloader.ViewVisibility

class GroupsView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), GroupClickListener {
    @JvmField
    var groupsListener: GroupClickListener? = null
    var groups: HomeItem.BottomGroups? = null

    private val binding: GroupsViewBinding by lazy(GroupsBindingFactory(this))

    /**
     * Passed as the limit to RecyclerLists.submit. The toggle only ever sets it to 5 or 0.
     */
    private var maxVisibleGroups = 5

    init {
        binding.homePageGroupsRecycler.apply {
            adapter = SubscriptionsAdapter(this@GroupsView)
        }
        binding.seeMore.setOnClickListener {
            onSeeMoreClicked(context, it)
        }
    }

    // Toggles between showing the first five groups and all of them
    private fun onSeeMoreClicked(context: Context, view: View) {
        // The limit and the label switch together: the first click goes from 5 to 0 with see_less,
        // and the next goes from 0 back to 5 with see_all.
        maxVisibleGroups = when (maxVisibleGroups) {
            5 -> {
                binding.seeMore.text = context.getString(R.string.see_less)
                0
            }

            else -> {
                binding.seeMore.text = context.getString(R.string.see_all)
                5
            }
        }
        refreshGroups()
    }

    /**
     * The adapter calls this and the view relays it. Nothing happens while no listener is set.
     */
    override fun onGroupClick(group: VideosGroup) {
        groupsListener?.onGroupClick(group)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // After a reattach, clicks are lost until setGroupsListener is called again.
        groupsListener = null
    }

    fun setGroupsListener(listener: GroupClickListener) {
        groupsListener = listener
    }

    companion object {
        const val defaultValue = 0
    }

    /**
     * A null groups or a null or empty list hides the section. Otherwise the section is shown and
     * the list is resubmitted using the current maxVisibleGroups limit.
     */
    fun refreshGroups() {
        val groupsCount = groups?.groups?.count() ?: 0

        when {
            (groupsCount > 0) -> {
                ViewVisibility.show(this)
                RecyclerLists.submit(
                    binding.homePageGroupsRecycler,
                    groups?.groups,
                    maxVisibleGroups,
                    null,
                    4
                )
            }

            else -> ViewVisibility.hide(this)
        }
    }
}
