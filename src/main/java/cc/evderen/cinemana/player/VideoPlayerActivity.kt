package cc.evderen.cinemana.player

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.Quality
import cc.evderen.cinemana.domain.models.local.Subtitle
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.AnalyticsTracker2
import cc.evderen.downloader.BaseBindingActivity
import cc.evderen.downloader.PlayerBinding
import cc.evderen.downloader.PlayerNavigator
import cc.evderen.downloader.SeasonsEpisodesCoroutine
import cc.evderen.downloader.VideoPlayerViewModel
import cc.evderen.downloader.addTo
import cc.evderen.downloader.observeOnMain
import cc.evderen.downloader.subscribeOnIo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The player screen, started with a VideoModel under "VideoModelArg". A video without qualities
 * (one opened from the catalogue) is fetched first with its transcode files; a downloaded one plays
 * its local file. Key presses of a TV remote go through TvRemote.
 */
class VideoPlayerActivity :
    BaseBindingActivity<PlayerBinding, PlayerNavigator?, VideoPlayerViewModel>(R.layout.activity_video_player),
    PlayerNavigator {

    override val navigator: PlayerNavigator? get() = this
    override val viewModelClass: Class<VideoPlayerViewModel> get() = VideoPlayerViewModel::class.java

    /** The layout's binding under the type the controller reads it as. */
    val viewBinding: ViewDataBinding? get() = binding

    /** One toast reused for the scale-mode messages, so a new text replaces the old one. */
    val toast: Toast by lazy { Toast.makeText(this, "", Toast.LENGTH_SHORT) }

    val videoUtils = EpisodeFormatter()

    fun getEpisodeFormatter(): EpisodeFormatter = videoUtils

    /**
     * The user's own subtitle file (srt or vtt) replaces any earlier pick as the subtitle named
     * "file", and playback restarts with it.
     */
    private val subtitlePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val video = viewModel.videoModel.value
        val extension = uri?.let { displayNameOf(it) ?: it.lastPathSegment }?.substringAfterLast('.', "")?.lowercase()
        if (uri != null && video != null && (extension == "srt" || extension == "vtt")) {
            video.subtitles.removeAll { it.name == "file" }
            video.subtitles.add(Subtitle(viewModel.prefsManager.subtitleLanguage, extension, uri.toString(), "file"))
            getPlayerView()?.setupPlayer()
        }
    }

    /** The file name the provider shows for a picked document, or null when it gives none. */
    private fun displayNameOf(uri: Uri): String? =
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (viewModel.videoModel.value == null) {
            viewModel.videoModel.value = intent.getParcelableExtra<VideoModel>("VideoModelArg") ?: VideoModel()
        }
        // A series' episodes handed over by the details page are grouped by season for the episodes panel.
        if (viewModel.videoModel.value?.kind == "2") {
            lifecycleScope.launch(Dispatchers.IO) { SeasonsEpisodesCoroutine(viewModel.episodeRepository, viewModel).run(this) }
        }
        loadVideo()
    }

    fun getPlayerView(): CinemanaPlayerView? = binding?.playerView

    /**
     * A downloaded video carries its file path in url and plays it as its only quality; any other
     * video without qualities is fetched with its transcode files before playback starts.
     */
    private fun loadVideo() {
        val video = viewModel.videoModel.value ?: return
        if (video.qualities.isEmpty() && video.url.isNotBlank()) {
            video.qualities = arrayListOf(Quality("", video.url, video.url))
        }
        if (video.qualities.isNotEmpty()) {
            getPlayerView()?.setupPlayer()
            return
        }
        binding?.progressBar?.visibility = View.VISIBLE
        viewModel.episodeRepository.fetchVideo(video.nb)
            .zipWith(viewModel.episodeRepository.fetchVideoFiles(video.nb), viewModel.videoFilesZipper)
            .subscribeOnIo()
            .observeOnMain()
            .subscribe({ loaded ->
                viewModel.videoModel.value = loaded
                getPlayerView()?.setupPlayer()
            }, { showTitle() })
            .addTo(viewModel.disposables)
    }

    /**
     * Playback ended or could not go on: the spinner goes, the controls (with the title) stay up,
     * and a video that never started offers the retry button.
     */
    fun showTitle() {
        val binding = binding ?: return
        binding.progressBar.visibility = View.GONE
        if (viewModel.player.duration <= 0L) {
            binding.playButton.visibility = View.VISIBLE
        }
        binding.playerView.showControls()
    }

    /** Retry: the video is fetched and started again. */
    override fun onDismissed() {
        binding?.playButton?.visibility = View.GONE
        loadVideo()
    }

    override fun onEpisodesLoaded() {
        getPlayerView()?.let { CinemanaPlayerView.controllerOf(it).setupInnerEpisodes() }
    }

    /** Storage may be read now: the user picks a subtitle file of their own. */
    fun onStoragePermissionGranted() {
        subtitlePicker.launch("*/*")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onStoragePermissionGranted()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        TvRemote.handle(this, event) || super.dispatchKeyEvent(event)

    override fun onPause() {
        super.onPause()
        viewModel.player.playWhenReady = false
    }

    override fun onDestroy() {
        if (isFinishing) {
            getPlayerView()?.let { reportLeavingPosition(it) }
            getPlayerView()?.detachPlayerSurface()
            viewModel.player.release()
        }
        super.onDestroy()
    }

    /**
     * Leaving the player: the progress ticks stop, and where the video was left (s) goes to the
     * analytics endpoint with the events still queued there.
     */
    private fun reportLeavingPosition(view: CinemanaPlayerView) {
        val tracker = view.playbackEventsHandler
        tracker.progressDisposable?.dispose()
        val nb = viewModel.videoModel.value?.nb ?: return
        val analytics = AnalyticsTracker2.instance ?: AnalyticsTracker2(this)
        analytics.trackVideoEvent(nb, 3, (viewModel.player.currentPosition + 500) / 1000)
        analytics.sendQueued()
    }

    /** The episode number shown beside the season in the player ("Season 1- Episode 3"). */
    class EpisodeFormatter {
        fun format(video: VideoModel): String = video.episodeNummer

        fun episodeLabel(video: VideoModel): String = format(video)
    }
}
