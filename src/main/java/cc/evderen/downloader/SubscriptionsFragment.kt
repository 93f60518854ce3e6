/*
 * Shows the subscriptions list in a RecyclerView and opens a video when one is clicked.
 * onViewCreated sets the toolbar title, shows loading, installs the list adapter, then calls
 * refreshList, which attaches the ItemTouchHelper and redraws the list. Subscriptions are
 * requested from the view model only when it holds no data yet. A click navigates only when the
 * tapped card contains a view tagged VideoThumb.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import com.facebook.drawee.view.SimpleDraweeView

class SubscriptionsFragment : BaseFragment2<SubscriptionsBinding, SubscriptionsViewModel>(R.layout.fragment_subscriptions),
    FragmentView, AdapterHost {
    override val dataHost: MessageSink
        get() = this

    private val adapter by lazy {
        VideoListAdapter(requireContext(), ItemClickListener(this))
    }

    private val layoutManager by lazy {
        ItemTouchHelper(adapter)
    }

    override val viewModelClass: Class<SubscriptionsViewModel>
        get() = SubscriptionsViewModel::class.java

    override fun onVideoClick(videoModel: VideoModel, card: View?) {
        // When card is null or has no view with that tag, thumb is null and the click does
        // nothing.
        val thumb = card?.findViewWithTag<View>("VideoThumb")
        thumb?.let {
            VideoNavigator.navigate(findNavController(), it as SimpleDraweeView, videoModel)
        }
    }

    override fun refreshList() {
        layoutManager.attachToRecyclerView(binding!!.recyclerView)
        binding!!.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun loadSubscriptions() {
        viewModel.load(viewModel.cache.current(), viewModel.subscriptions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(true, getString(R.string.subscriptions_txt))

        showLoading(true, null)

        binding!!.recyclerView.adapter = SubscriptionsAdapter(this)
        refreshList()

        // Loads only when the view model has no subscription data, so a view recreated with data
        // already held skips the reload.
        if (viewModel.subscriptions.value?.data.isNullOrEmpty()) {
            loadSubscriptions()
        }
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
