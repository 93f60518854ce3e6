package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.ui.home_fragment.ShowMorePageDataType
import cc.evderen.cinemana.ui.home_fragment.WideVerticalVideosView
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The show-more page: the videos of a home group, a franchise or a fixed list (its
 * ShowMoreDataType argument) under its title. Scrolling to the end loads the next page; a tap on a
 * video opens its details.
 */
class ShowMoreFragment :
    BaseFragment2<FragmentShowMoreBinding, ShowMoreViewModel>(R.layout.fragment_show_more), VideoActionHandler {

    override val viewModelClass: Class<ShowMoreViewModel>
        get() = ShowMoreViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dataType = arguments?.getParcelable<ShowMorePageDataType>("ShowMoreDataType") ?: return
        binding.showMoreToolbar.title = dataType.title
        val adapter = WideVerticalVideosView.WideVideosAdapter(this)
        binding.showMoreRecycler.adapter = adapter
        binding.showMoreRecycler.addOnScrollListener(
            ScrollEndListener(binding.showMoreRecycler, binding.showMoreRecycler.layoutManager as? LinearLayoutManager) {
                viewModel.loadNextPage()
            },
        )
        viewModel.videos.observe(viewLifecycleOwner) { resource ->
            adapter.videos = resource.data.orEmpty()
            adapter.notifyDataSetChanged()
        }
        viewModel.open(dataType)
    }

    override fun onVideoAction(videoModel: VideoModel, view: View?) {
        // Only a card with its thumbnail (tagged VideoThumb) opens the details, sharing the thumbnail.
        val thumb = view?.findViewWithTag<SimpleDraweeView>("VideoThumb") ?: return
        findNavController().navigateToDetails(thumb, videoModel)
    }

    override fun onDestroyView() {
        binding.showMoreRecycler.adapter = null
        super.onDestroyView()
    }
}
