/*
 * Shows one season's episodes in a dialog, fitted to the screen when it is a bottom sheet, and
 * turns row events into navigation results or download flows. The episode list comes from the
 * static PendingEpisodeHolder and is consumed once at view creation. A download click shows a
 * progress dialog, attaches a DownloadQualityObserver to the view model's download state and
 * starts loading video info combined with season episodes. When that state delivers the clicked
 * episode with qualities, the observer launches the download scope. Episode and play clicks
 * publish an "EpisodeClicked" result and dismiss the fragment.
 */
package cc.evderen.downloader

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.ViewVisibility.fitBottomSheet
import cc.evderen.downloader.views.DownloadButton
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExternalSeasonFragment : BaseFragment<FragmentExternalSeasonBinding, MessageSink, ExternalSeasonViewModel>(R.layout.fragment_external_season), EpisodeClickListener, DownloadItemListener {
    private val adapter by lazy {
        EpisodeAdapter(this, "")
    }
    private var pendingButton: DownloadButton? = null
    override val viewModelClass = ExternalSeasonViewModel::class.java
    override fun getBindingHandler(): MessageSink = this

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog as? BottomSheetDialog
        dialog?.apply {
            fitBottomSheet(binding!!.rootConstraint)
        }
        // The holder is read and then cleared, so a recreated fragment does not pick up the same
        // list again; a value that is not a List leaves the episodes null, and toList gives the
        // view model its own list.
        val pending = PendingEpisodeHolder.pending
        PendingEpisodeHolder.pending = null
        viewModel.seasonEpisodes.value = (pending as? List<VideoModel>)?.toList()

        // The season number comes from the first episode only, so every episode is assumed to
        // share that season.
        val title =
            "${getString(R.string.txt_season)} ${viewModel.seasonEpisodes.value?.firstOrNull()?.season}"
        binding!!.seasonTitle.text = title
        binding!!.episodeList.adapter = adapter
        // The adapter receives the video id only after it is attached, falling back to an empty
        // string when the argument is absent.
        adapter.currentVideoId = arguments?.getString("VideoIDArg") ?: ""
        if (isFragmentAlive(this))
            lifecycleScope.launch(Dispatchers.Main) {
                ScrollToSelectedCoroutine(this@ExternalSeasonFragment)
            }
    }

    override fun onResume() {
        // Every row is rebound on each resume, so download buttons show state changed while the
        // fragment was hidden.
        adapter.notifyDataSetChanged()
        super.onResume()
    }

    override fun onEpisodeClick(
        videoModel: VideoModel,
        view: View?,
    ) {
        // Result type 1 marks a plain episode click; onPlayRequested sends the same key with type
        // 2.
        VideoNavigator.publishResult(
            this@ExternalSeasonFragment,
            "EpisodeClicked",
            ResultTypeVideoModelPair(
                1,
                videoModel,
            )
        )
        dismiss()
    }

    override fun onSelectionCleared() {
    }

    override fun onItemClicked(
        item: VideoModel,
        downloadButton: DownloadButton,
    ) {
        // A repeat click on the same episode (matching nb) and the same button reuses the already
        // loaded video, as long as it still has qualities, and skips the network load.
        if (viewModel.selectedVideo?.nb == item.nb && pendingButton == downloadButton && viewModel.selectedVideo?.qualities?.isNotEmpty() == true) {
            launchIdleDownloadScope(viewModel.selectedVideo!!) { setButton(downloadButton) }
            return
        }
        // Clearing the selection and button first means a stale match cannot take the repeat-click
        // shortcut while the new load is in flight.
        viewModel.selectedVideo = null
        pendingButton = null
        val liveData = viewModel.downloadState
        val dialog = Dialog(requireContext())
        dialog.setContentView(ProgressBar(requireContext()))
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(
                ColorDrawable(ContextCompat.getColor(requireContext(), R.color.transparent))
            )
        }
        val qualityObserver =
            DownloadQualityObserver(dialog, liveData, item, this, downloadButton)
        // Dismissing the dialog by any route detaches the observer, so a late result cannot start
        // a download.
        dialog.setOnDismissListener { liveData.removeObserver(qualityObserver) }
        dialog.show()
        liveData.apply {
            observe(this@ExternalSeasonFragment, qualityObserver)
            value?.data = item
            viewModel.apply {
                // The id to load is the nb of the state's current data, which was just set to the
                // item; "0" is used when there is no current value.
                videoId = downloadState.value?.data?.nb ?: "0"
                bindState(
                    repository.loadVideoInfo(videoId)
                        .combineWith(repository.loadSeasonEpisodes(videoId), scheduler),
                    downloadState
                )
            }
        }
    }

    override fun onDownloadRequested(
        item: VideoModel,
        downloadButton: DownloadButton,
    ) {
        requestDownload(item)
    }

    override fun onDownloadRetry(
        item: VideoModel,
        downloadButton: DownloadButton,
    ) {
        requestDownload(item)
    }

    override fun onFinishedDownloadClicked(item: VideoModel, downloadButton: DownloadButton) {
        finishedDownloadButtonClick(this, item) {
            setButton(downloadButton)
            setConfirmAction(FinishedDownloadConfirmAction(this@ExternalSeasonFragment, item))
            setCancelAction(FinishedDownloadCancelAction(this@ExternalSeasonFragment))
        }
    }

    override fun onPlayRequested(item: VideoModel) {
        VideoNavigator.publishResult(
            this@ExternalSeasonFragment,
            "EpisodeClicked",
            ResultTypeVideoModelPair(
                2,
                item,
            )
        )
        dismiss()
    }

    /**
     * Acts only on an emission whose data has the clicked item's nb and a non-empty qualities
     * list; other emissions are ignored and it keeps waiting.
     */
    class DownloadQualityObserver(
        private val dialog: Dialog,
        private val liveData: LiveDataRef<VideoModel>,
        private val item: VideoModel,
        private val fragment: ExternalSeasonFragment,
        private val button: DownloadButton,
    ) : Observer<Resource<VideoModel>?> {
        override fun onChanged(model: Resource<VideoModel>?) {
            val data = model?.data
            val cond =
                data != null && data.nb == item.nb && data.qualities?.isNotEmpty() == true
            if (cond) {
                dialog.dismiss()
                // Recording the button is what lets a later click on the same button take the
                // shortcut in onItemClicked.
                fragment.pendingButton = button
                fragment.launchIdleDownloadScope(model?.data!!) {
                    setButton(button)
                }
                // Removing itself after the first match means one click starts at most one
                // download scope.
                liveData.removeObserver(this)
            }
        }
    }
}
