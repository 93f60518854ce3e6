/*
 * Season tab inside the video info screen. It lists up to five episodes of one season, chosen
 * around the current video, through a lazily built DownloadAdapter. Clicks on episodes switch the
 * parent fragment to that video, and download actions are forwarded to the parent. After a
 * confirmation, it opens an episodes sheet through the parent's NavController and listens for the
 * sheet's result in the back stack's saved state. It refreshes the adapter after most of these
 * steps so that download and current-episode state stay in sync.
 */
package cc.evderen.downloader

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.utils.download.FinishedDownloadScope
import cc.evderen.downloader.views.DownloadButton

class SeasonFragment :
    BaseFragment2<FragmentInternalSeasonBinding, VideoInfoViewModel>(R.layout.fragment_internal_season),
    DownloadItemListener, ItemClickListener {

    /**
     * Built on first access, so the view model is ready; it gets the current video id as it is at
     * that moment.
     */
    val adapter by lazy {
        DownloadAdapter(
            this,
            viewModel.currentVideoId
        )
    }
    var seasonId: String = ""
    var episodes: List<VideoModel> = listOf()
    var visibleEpisodes: List<VideoModel> = listOf()

    private fun setupNavigation() {

        // The sheet gets only this season's episodes, shared through EpisodesSource rather than
        // the bundle.
        val season = viewModel.episodesLiveData.value?.data?.filter {
            it.season == seasonId
        }
        val data = bundleOf(
            "VideoIDArg" to (viewModel.videoLiveData.value?.data?.nb ?: "")
        )
        EpisodesSource.episodes = season

        // A stale result is removed first, because getLiveData would hand a value left from an
        // earlier visit to the new observer straight away.
        parentFragment?.findNavController()?.currentBackStackEntry?.savedStateHandle?.remove<EpisodeClickedEvent>(
            "EpisodeClicked"
        )
        val episodeCLickedLiveData =
            parentFragment?.findNavController()?.currentBackStackEntry?.savedStateHandle?.getLiveData<EpisodeClickedEvent>(
                "EpisodeClicked"
            )
        if (episodeCLickedLiveData != null) {
            episodeCLickedLiveData.observe(
                viewLifecycleOwner,
                LiveDataObserverWrapper(Observer<EpisodeClickedEvent> {
                    // The sheet's row (1) shows that episode, its play (2) asks to play it.
                    if (it.type == 1) onItemClick(it.videoModel, null) else onPlayRequested(it.videoModel)
                    // Reloading and refreshing after each event keeps the download buttons in step
                    // with the chosen episode.
                    viewModel.reload(false)
                    adapter.notifyDataSetChanged()
                }, episodeCLickedLiveData)
            )
        }

        parentFragment?.findNavController()?.navigate(
            R.id.episodesFragment, data
        )

        // The listener removes itself the first time destination 5101 is reached, so the refresh
        // runs once per opening of the sheet.
        parentFragment?.findNavController()?.addOnDestinationChangedListener(object :
            NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?
            ) {

                if (destination.id == 5101) {
                    adapter.notifyDataSetChanged()
                    parentFragment?.findNavController()
                        ?.removeOnDestinationChangedListener(this)
                }
            }
        })
    }

    override fun onItemClick(videoModel: VideoModel, view: View?) {
        // Throws if the parent isn't a VideoInfoFragment. Clicking the video already shown does
        // nothing except refresh the list.
        val videoInfoFragment = requireParentNavigator() as VideoInfoFragment
        if (videoModel.nb != videoInfoFragment.videoModel.nb) {
            val parentVM: VideoInfoViewModel = videoInfoFragment.requireViewModel() as VideoInfoViewModel
            val parentLiveData = parentVM.videoLiveData
            val progressBar = ProgressBar(videoInfoFragment.requireContext())
            // A bare progress bar on a transparent background stands in as a blocking loading
            // indicator.
            val loadingDialog = Dialog(videoInfoFragment.requireContext()).run {
                setContentView(progressBar)
                window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(videoInfoFragment.requireContext(), R.color.transparent)))
                this
            }
            val parentObserver = VideoDialogDismisser(loadingDialog, parentLiveData, videoModel)
            // Dismissing the dialog detaches the observer so it can't act on later emissions.
            loadingDialog.setOnDismissListener {
                parentLiveData.removeObserver(parentObserver)
            }
            loadingDialog.show()
            // The observer is attached before the data is swapped and reloaded, so it sees the
            // emission for the new video.
            parentLiveData.observe(videoInfoFragment, parentObserver)

            parentVM.videoLiveData.value?.data = videoModel
            // A video with no download task gets a reset parent button, bound to its own id.
            if (videoModel.downloadTaskId == 0) {
                videoInfoFragment.binding.detailsLayout.downloadButton.reset()
                videoInfoFragment.binding.detailsLayout.downloadButton.setExternalId(videoModel.nb)
            }
            parentVM.reload(false)
        }
        // Runs in both cases so the highlighted current episode updates.
        adapter.notifyDataSetChanged()
    }

    fun requireParentNavigator(): VideoInfoNavigator {
        return requireParentFragment() as VideoInfoFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The season id must be read before updateVisibleEpisodes, which filters by it.
        arguments?.let {
            seasonId = it.getString("SEASON") ?: ""
        }
        updateVisibleEpisodes()
        binding.setEpisodes(visibleEpisodes)
        // "Show more" appears only when the season has more than three episodes.
        binding.setShowMore(episodes.size > 3)
        binding.recyclerView.run {
            adapter = this@SeasonFragment.adapter
        }
        binding.setListener(this)
        viewModel.videoLiveData.observe(viewLifecycleOwner) { resource ->
            resource?.data?.let { videoModel ->
                binding.invalidateAll()
            }
        }
        viewModel.episodesLiveData.observe(viewLifecycleOwner) { resource ->
            resource?.data?.let {
                updateVisibleEpisodes()
                binding.setEpisodes(visibleEpisodes)
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    // Shows up to five episodes of the season, shifted so the current one stays in view
    fun updateVisibleEpisodes() {
        // With no loaded data, the list is empty and nothing is shown.
        episodes =
            viewModel.episodesLiveData.value?.data?.filter { it.season == seasonId }.orEmpty()
        // Is -1 when the current video is not in this season; the else branch then shows the first
        // five.
        val currentEpisodeIndex = episodes.indexOfFirst { it.nb == viewModel.currentVideoId }
        // Near the end, the window is pinned to the last five; otherwise it starts two before the
        // current one. With 10 episodes: index 5 starts at 3 (episodes 3–7), and index 9 starts at
        // 5 (episodes 5–9).
        val startIndex = if (currentEpisodeIndex > episodes.size - 2 - 1) {
            episodes.size - 5
        } else {
            currentEpisodeIndex - 2
        }
        // Indexes 0 to 2 already fit in the first five, so the window shifts only past index 2. A
        // negative start, as in short seasons, is clamped to 0.
        visibleEpisodes = if (currentEpisodeIndex != 0 && currentEpisodeIndex > 2) {
            episodes.drop(startIndex.coerceAtLeast(0)).take(5)
        } else {
            episodes.take(5)
        }
    }


    override fun onResume() {
        adapter.notifyDataSetChanged()
        super.onResume()
    }

    /**
     * Does nothing when the parent is not a VideoInfoFragment.
     */
    override fun onItemClicked(item: VideoModel, downloadButton: DownloadButton) {
        (parentFragment as? VideoInfoFragment)?.startDownload(item, downloadButton)
    }

    override fun onDownloadRequested(item: VideoModel, downloadButton: DownloadButton) {
        requestDownload(item)
    }

    /**
     * A retry takes the same path as a first request.
     */
    override fun onDownloadRetry(item: VideoModel, downloadButton: DownloadButton) {
        requestDownload(item)
    }

    override fun onFinishedDownloadClicked(item: VideoModel, downloadButton: DownloadButton) {
        finishedDownloadButtonClick(item, DownloadClickAction(downloadButton, this, item))
    }

    override fun onPlayRequested(item: VideoModel) {
        (requireParentNavigator() as VideoInfoFragment).showConfirmationDialog(item)
    }

    /**
     * Only after the user confirms does the episodes sheet open.
     */
    override fun onConfirm() {
        setupNavigation()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Sets up the finished-download prompt with its button, a confirm action for this item and a
     * cancel action.
     */
    private inner class DownloadClickAction(
        private val button: DownloadButton,
        private val fragment: SeasonFragment,
        private val item: VideoModel
    ) : (FinishedDownloadScope) -> Unit {
        override fun invoke(scope: FinishedDownloadScope) {
            with(scope) {
                scope.setButton(button)
                scope.setConfirmAction(ConfirmAction(fragment, item))
                scope.setCancelAction(CancelAction(fragment))
            }
        }
    }

    /**
     * Matches the ViewModel type given to the base fragment.
     */
    override val viewModelClass = VideoInfoViewModel::class.java
}
