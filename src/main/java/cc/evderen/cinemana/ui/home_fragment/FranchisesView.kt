/*
 * Home-page section that wraps the franchises list and a see-more button. A caller sets franchises
 * and then calls updateVisibility to show or hide the section and push the list. Detaching clears
 * every listener and the live-data reference on the inner list.
 */
package cc.evderen.cinemana.ui.home_fragment

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import cc.evderen.downloader.FranchiseClickListener
import cc.evderen.downloader.FranchisesBindingFactory
import cc.evderen.downloader.FranchisesFragmentBinding
import cc.evderen.downloader.FranchisesSeeMoreClick
import cc.evderen.downloader.RecyclerLists
import cc.evderen.downloader.ViewVisibility

class FranchisesView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    /**
     * Inflated on first use, which is the init block, where the action button is wired.
     */
    private val binding: FranchisesFragmentBinding by lazy(FranchisesBindingFactory(this))
    var seeMoreClickListener: (() -> Unit)? = null
    var franchises: HomeItem.Franchises? = null

    init {
        binding.actionButton.setOnClickListener(FranchisesSeeMoreClick(this))
    }

    fun setCollectionsListener(listener: FranchiseClickListener) {
        binding.homePageFranchisesView.setFranchisesListener(listener)
    }

    /**
     * Listeners are dropped on detach, so the caller must set them again if the view is attached
     * once more.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        seeMoreClickListener = null
        binding.homePageFranchisesView.apply {
            franchisesListener = null
            franchisesLive
                ?.removeObserver(Observer(franchisesObserver))
            franchisesLive = null
        }
    }

    /**
     * A null franchises or a null or empty list gives a count of 0, which hides the section. A
     * count of 3, for example, shows the section and hands those 3 items to RecyclerLists.submit.
     */
    fun updateVisibility() {
        val franchisesCount = franchises?.franchises?.count() ?: 0

        when {
            (franchisesCount > 0) -> {
                ViewVisibility.show(this)
                RecyclerLists.submit(
                    binding.homePageFranchisesView,
                    franchises?.franchises,
                    5,
                    null,
                    4
                )
            }
            else -> ViewVisibility.hide(this)
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
