/*
 * Horizontal list of franchise items whose adapter reports clicks back to this view. The view then
 * forwards them to an outer listener. Incoming resources flow through franchisesObserver into a
 * delegated property that starts out EMPTY.
 */
package cc.evderen.cinemana.ui.home_fragment

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.domain.models.local.home_page.FranchiseItem
import cc.evderen.downloader.FranchiseClickListener
import cc.evderen.downloader.FranchisesLiveDelegate
import cc.evderen.downloader.FranchisesResourceDelegate
import cc.evderen.downloader.HomeFranchisesAdapter
import cc.evderen.downloader.Resource

class FranchisesRecyclerView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs, 0), FranchiseClickListener {
    /**
     * The adapter calls this and the view relays it. Nothing happens while no listener is set.
     */
    override fun onFranchiseClick(franchiseItem: FranchiseItem) {
        franchisesListener?.onFranchiseClick(franchiseItem)
    }

    @JvmField
    var franchisesListener: FranchiseClickListener? = null

    /**
     * This view is passed in as the adapter's click listener, and init installs the adapter.
     */
    private val homeFranchisesAdapter: HomeFranchisesAdapter by lazy {
        HomeFranchisesAdapter(this)
    }

    /**
     * Feeding a resource here assigns it to franchises, whose delegate also receives this view.
     */
    var franchisesObserver: (Resource<List<FranchiseItem>>) -> Unit = { franchises = it }

    private var franchises: Resource<List<FranchiseItem>> by FranchisesResourceDelegate(
        Resource(Resource.Status.EMPTY, null),
        this
    )

    /**
     * Its delegate gets this view along with the starting null value.
     */
    var franchisesLive: LiveData<Resource<List<FranchiseItem>>>? by FranchisesLiveDelegate(null, this)

    init {
        adapter = homeFranchisesAdapter
    }

    fun setFranchisesListener(listener: FranchiseClickListener) {
        franchisesListener = listener
    }
}
