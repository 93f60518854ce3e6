/*
 * Hosts the video player surface and turns touch gestures, playback callbacks and episode
 * navigation into player and UI changes. Taps and double taps arrive through onTouchEvent and a
 * gesture detector. Double taps drive a timed seek overlay whose running total lives in the view
 * model, and the companion's seekByStep and resetSeekState toggle the isPrepared flag around it.
 * setupPlayer wires the progress tracker, subtitles and resize mode, then loadVideoSource picks a
 * quality and prepares the media; detachPlayerSurface undoes that wiring. playEpisode loads an
 * episode, directly or from the repository, and runs setupPlayer again, so repeated setup must not
 * stack listeners or outputs.
 */
package cc.evderen.cinemana.player

import android.accessibilityservice.AccessibilityServiceInfo
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.Quality
import cc.evderen.cinemana.domain.models.local.TranscodeFile
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.AccessibilitySubtitleListener
import cc.evderen.downloader.AnalyticsTracker2
import cc.evderen.downloader.BindingProvider
import androidx.core.content.ContextCompat
import cc.evderen.downloader.ControllerBinding
import cc.evderen.downloader.ControllerHideAction
import cc.evderen.downloader.Episode
import cc.evderen.downloader.EpisodeSuccessConsumer
import cc.evderen.downloader.ErrorConsumer
import androidx.core.view.GestureDetectorCompat
import cc.evderen.downloader.PlaybackEvent
import cc.evderen.downloader.PlaybackEventsHandlerProvider
import com.google.android.exoplayer2.MediaItem
import cc.evderen.downloader.PlaybackListener
import cc.evderen.downloader.PlaybackTickConsumer
import cc.evderen.downloader.PlayerNavigator
import cc.evderen.downloader.PlayerProgressTracker
import cc.evderen.downloader.PlayerViewModelProvider
import cc.evderen.downloader.RxDefaults
import cc.evderen.downloader.RxErrorHandlers
import cc.evderen.downloader.ScaleDetectorFactory
import cc.evderen.downloader.ScaleListener
import cc.evderen.downloader.ScaleListenerProvider
import cc.evderen.downloader.SeekEndAction
import cc.evderen.downloader.SeekStartAction
import cc.evderen.downloader.SkipScene
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import cc.evderen.downloader.TimeFormatter
import com.google.android.exoplayer2.SimpleExoPlayer
import cc.evderen.downloader.VideoPlayerActivityProvider
import cc.evderen.downloader.VideoPlayerBinding2
import cc.evderen.downloader.VideoPlayerViewModel
import cc.evderen.downloader.addTo
import cc.evderen.downloader.currentEpisodeIndex
import cc.evderen.downloader.invisible
import cc.evderen.downloader.observeOnMain
import cc.evderen.downloader.reemit
import cc.evderen.downloader.subscribeOnIo
import cc.evderen.downloader.visible
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.launch

class CinemanaPlayerView(context: Context, attrs: AttributeSet) : FrameLayout(context,attrs), GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
    PlaybackListener {
    /**
     * Set only through setNavigator; reading it earlier throws because it is lateinit.
     */
    private lateinit var navigator: PlayerNavigator

    private val playerActivity: VideoPlayerActivity by lazy(VideoPlayerActivityProvider(context))

    private val viewModel: VideoPlayerViewModel by lazy(PlayerViewModelProvider(this))

    val scaleListener: ScaleListener by lazy(ScaleListenerProvider(this))

    private val scaleGestureDetector: ScaleGestureDetector by lazy(ScaleDetectorFactory(context, this))

    val playbackEventsHandler: PlayerProgressTracker by lazy(PlaybackEventsHandlerProvider(this, context))

    val binding: VideoPlayerBinding2 by lazy(BindingProvider(context, this))

    lateinit var gestureHelper: GestureDetectorCompat

    private var accessibilityTextOutput: AccessibilitySubtitleListener? = null

    /**
     * Reading binding here is its first use, so the lazy BindingProvider inflates it during
     * construction.
     */
    init {
        binding.B(playerActivity)
        gestureHelper = GestureDetectorCompat(context, this)
        // Double taps are only reported once this listener is set; without it onDoubleTap would
        // never run.
        gestureHelper.setOnDoubleTapListener(this)
        binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    /**
     * Read through the binding on each access rather than cached, so it always reflects the
     * current binding.
     */
    private val controller: CinemanaPlayerControllerView
        get() = binding.controllerView
    private val controllerBinding: ControllerBinding
        get() = controller.binding

    var player: SimpleExoPlayer
        get() = viewModel.player
        set(value) {
            viewModel.player = value
        }

    /**
     * Falls back to a new VideoModel on each read while the view model holds null, so values
     * assigned to it then are not kept.
     */
    val videoModel: VideoModel
        get()= viewModel.videoModel.value ?: VideoModel()
    /**
     * Adds seekPeriod to retryCount when i is 1 and subtracts it otherwise, then shows the running
     * total followed by the seconds_txt string. With a seekPeriod of 10, two forward calls give 20
     * and one back call then gives 10.
     */
    private fun setSeekString(i:Int)
    {
        //set the seek period value for each click
        if(i==1) {
            viewModel.retryCount += viewModel.seekPeriod
        }
        else
            viewModel.retryCount -= viewModel.seekPeriod
        var newText:String = viewModel.retryCount.toString()
        newText += " "+ context.getString(R.string.seconds_txt)
        binding.seekText.text = newText
    }
    private fun setSelectedEpisode(episode: Episode) {
        val groups = viewModel.trackGroups.value
        groups?.let {
            // Marks only the episode whose id matches as selected across every season group. The
            // view model's videoModel is set to this episode's video inside the loop, so it is
            // only replaced when trackGroups holds at least one episode.
            for (entry in it) {
                for (ep in entry.value) {
                    ep.selected = episode.id == ep.id
                    viewModel.videoModel.value = episode.video
                    viewModel.videoModel.reemit()

                }
            }
        }
        // The visible track list becomes the group keyed by this episode's season, or null if no
        // such group exists.
        viewModel.trackList.value = viewModel.trackGroups.value?.get(episode.season)
        viewModel.trackGroups.reemit()
        controllerBinding.episodesRecyclerView.adapter?.notifyDataSetChanged()
        if(!playerActivity.isFinishing && playerActivity.binding != null)
            playerActivity.binding!!.playerProgressBar.visible()
    }

    /**
     * Picks the forward or rewind icon by direction, updates the running seek text, then grows the
     * indicator to 1.4 scale over 150 ms with a start and an end action attached.
     */
    fun showSeekFeedback(i:Int){
        if(i==1)
            binding.seekIcon.getHierarchy()?.setPlaceholderImage(R.drawable.ic_fast_forward)
        else
            binding.seekIcon.getHierarchy()?.setPlaceholderImage(R.drawable.ic_rewind)

        setSeekString(i)
        binding.seekIndicator.animate()
            .alpha(1f)
            .scaleX(1.4f)
            .scaleY(1.4f)
            .setDuration(150)
            .withStartAction(SeekStartAction(this, i, 0))
            .withEndAction(
                SeekEndAction(
                    this,
                    0
                )
            )
            .start()
    }

    fun detachPlayerSurface() {
        // The position is read before the player is stopped, so the saved progress reflects where
        // playback was.
        val currentPos: Long = player.currentPosition
        // 3: ready
        if (player.playbackState == 3)
            viewModel.setVideoProgress(videoModel,currentPos)
        // Clears the surface and removes the progress tracker registered in setupPlayer, so a
        // later setupPlayer call can add it back without receiving events twice.
        player.clearVideoSurfaceView(binding.playerView.videoSurfaceView as SurfaceView)
        player
            .removeListener(playbackEventsHandler as com.google.android.exoplayer2.Player.Listener)

        player.setPlayWhenReady(false)
        // The player is paused first and then stopped with false as its argument, and afterwards
        // the player view is unbound.
        player.stop(false)
        binding.playerView.setPlayer(null)
    }

    override fun onPlaybackCompleted(e: PlaybackEvent) {
        // Rounds milliseconds to the nearest second: 12_499 ms gives 12 and 12_500 ms gives 13.
        val position = (player.currentPosition + 500L) / 1000L
        // Double-checked under a class lock, so at most one tracker is constructed here when no
        // instance exists; if instance is still null afterwards, the tracking call is skipped.
        if (AnalyticsTracker2.instance == null) {
            synchronized(AnalyticsTracker2::class.java) {
                if (AnalyticsTracker2.instance == null)
                    AnalyticsTracker2(context)
            }
        }
        AnalyticsTracker2.instance?.trackVideoEvent(videoModel.nb, 4, position)
        playerActivity.showTitle()
    }

    override fun setProgressVisible(visible: Boolean) {
        // The activity binding is not touched once the activity is finishing or destroyed.
        if(playerActivity.isFinishing || playerActivity.isDestroyed)
            return
        playerActivity.binding!!.playerProgressBar.visibility = if(visible) View.VISIBLE else View.GONE
    }

    override fun onPlaybackProgress(currentPosition: Long, duration: Long) {
        // lastStop is the stored progress, or 0 when none exists; with 0, any positive position
        // counts as past the threshold.
        val lastStop = viewModel.progressMs.value ?: 0L
        // Adds to history once playback passes 95% of lastStop, for example beyond 95_000 ms when
        // lastStop is 100_000. Below that threshold, logged-in users have their progress saved on
        // the background scope.
        if (currentPosition > lastStop * 0.95)
            viewModel.addToHistory()
        else if (viewModel.userSession.isLoggedIn) {
            val currentVideo = viewModel.videoModel.value
            if (currentVideo != null)
                viewModel.backgroundScope.launch {
                    viewModel.saveWatchProgress(currentVideo)
                }
        }
        // Publishes the formatted time, the raw position and the duration to the view model before
        // updateProgress reads them.
        viewModel.currentTimeText.value = TimeFormatter.formatTime(currentPosition)
        viewModel.currentPosition.value = currentPosition
        viewModel.isFullscreen.value = currentPosition >= lastStop
        viewModel.positionMs.value = duration
        viewModel.updateProgress()
        playerActivity.binding!!.playerRetryButton.invisible()
    }

    override fun showControls() {
        controller.showPersistent()
    }

    override fun hideControls() {
        controller.startHideTimer()
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        // The play/pause button's word (its label reads the description) names what a tap does.
        controllerBinding.root.findViewById<View>(R.id.play_pause)?.contentDescription =
            context.getString(if (isPlaying) R.string.pause_txt else R.string.txt_play)
        // Playing keeps the controller shown persistently, and isControlsVisible mirrors the
        // playing state in both directions.
        if(isPlaying)
            controller.showPersistent()
        viewModel.isControlsVisible.value = isPlaying
    }

    override fun onBufferingStarted() {
        viewModel.isMuted.value = true
    }

    /**
     * addToHistory runs only when the caller asks for it; the skip button is shown in either case.
     */
    override fun onSkipSceneShown(scene: SkipScene, addToHistory: Boolean) {
        if(addToHistory)
            viewModel.addToHistory()
        controllerBinding.skipIntro.visible()
    }

    /**
     * Only for kind "2" with a non-empty track list, a positive position and under 20 s left. A
     * duration of 2_400_000 ms at position 2_385_000 ms leaves 15_000 ms, so the next episode
     * starts unless the auto-play preference, which defaults to true, is off.
     */
    override fun onNearEnd(currentPosition:Long, duration:Long) {
        if (videoModel.kind == "2"
            && viewModel.trackList.value?.isNotEmpty() == true
            && currentPosition > 0 && duration - currentPosition < 20000
        ) {
            val autoPlay = viewModel.prefsManager.prefs
                .getBoolean("key_auto_play_next_episode",true)
            if(autoPlay)
                playNextEpisode()
        }
    }

    /**
     * The seek position is passed on unchanged to setVideoProgress.
     */
    override fun onSeekPosition(seekPositionSeconds: Long) {
        viewModel.setVideoProgress(videoModel, seekPositionSeconds)
    }


    override fun onSkipSceneHidden(scene: SkipScene) {
        controllerBinding.skipIntro.invisible()
    }

    /**
     * A long press opens the controller's settings.
     */
    override fun onLongPress(e: MotionEvent?) {
        controller.onSettingsClick()
    }


    override fun onShowPress(e: MotionEvent) {
        //no op
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    /**
     * A missing event counts as x = 0, which falls on the rewind side.
     */
    override fun onDown(e: MotionEvent?): Boolean {
        val x = e?.x ?: 0.0f
        val isMuted = viewModel.isMuted.value == true

        if (isMuted && viewModel.isPrepared) {
            // Single taps keep seeking only while a double-tap seek is active: isMuted must be
            // true, isPrepared set, and the running total at least one seekPeriod. With a period
            // of 10, a total of -10 qualifies and 0 does not.
            if (abs(viewModel.retryCount) >= viewModel.seekPeriod) {
                toggleControllerBySide(x)
                return true
            }
        }
        return false
    }

    /**
     * Always returns false, so the event is not consumed. A paused player opens the episodes
     * panel. A visible controller is faded out, and a hidden one is faded in, both only while
     * isControlsEnabled.
     */
    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        val isPlaying = viewModel.isPlaying.value
        if(isPlaying!= null && !isPlaying)
            controller.showEpisodesPanel()
        else if(controller.visibility== VISIBLE && isControlsEnabled()) {
            // The pending auto-hide timer is disposed before fading out so that it cannot run
            // against the fade.
            val timer = controller.hideTimer
            if ((timer?.isDisposed() == false))
                controller.hideTimer?.dispose()

            // Fades to 0 alpha over 200 ms, then hands the controller to ControllerHideAction.
            controller.animate()
                .alpha(0f)
                .setDuration(200)
                .withEndAction(
                    ControllerHideAction(
                        controller,
                        2
                    )
                )
                .start()

        }
        else if(isControlsEnabled()){
            controller.fadeIn()
        }
        return false
    }

    /**
     * The gesture detector sees every event first. An unhandled ACTION_UP goes to performClick,
     * and all other unhandled events reach the scale detector, so the scale detector never
     * receives ACTION_UP.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val handled = event != null && gestureHelper.onTouchEvent(event)
        if (handled)
            return true
        return if (event?.action == MotionEvent.ACTION_UP)
            performClick()
        else scaleGestureDetector.onTouchEvent(event)
    }

    /**
     * True only while isPrepared is false; seekByStep sets the flag and resetSeekState clears it,
     * so controller toggling is blocked during a step seek.
     */
    fun isControlsEnabled() = !viewModel.isPrepared


    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onDoubleTap(e: MotionEvent?): Boolean {
        if(isControlsEnabled()) {
            val clickX = e?.x ?: (0.0f)
            // Only the outer zones seek: left of width/2.75 or right of width/2 + width/7.333. At
            // a width of 1100 that is below 400 or above about 700, and taps between them do
            // nothing. Note that width / 2 is integer division.
            if (clickX < width / 2.75 || clickX > width / 2 + width / 7.333)
                viewModel.viewModelScope.launch {
                    showSeekFeedback(if (clickX > width / 2) 1 else -1)
                }
        }
        return false
    }

    override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
        return false
    }

    /**
     * Exactly half the width counts as the left side, so a tap at the middle rewinds.
     */
    fun toggleControllerBySide(x: Float) {

        if (x > width / 2)
            controller.onFastForward()
        else controller.onRewind()
    }

    /** Sets up the video player: playback listeners, subtitles and the video source */
    fun setupPlayer() {
        // The previous tick subscription is disposed before a new one is made, so repeated setup
        // calls such as one per episode leave a single tick stream feeding the handler.
        val handler = playbackEventsHandler
        handler.listener = this
        handler.segments = videoModel.skippableScenes
        val disposable = handler.progressDisposable
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose()
        handler.progressDisposable = handler.progressTicks.subscribe(
            PlaybackTickConsumer(handler, 0),
            RxErrorHandlers.ERROR_CONSUMER,
            RxDefaults.EMPTY_ACTION,
            RxDefaults.EMPTY_CONSUMER
        )
        // The tracker also listens to the seek bar, and auto-skip state is reapplied from the
        // stored setting before playback starts.
        controllerBinding.playerPlaybackSeekBar.setOnSeekBarChangeListener(handler)
        applyAutoPlaySetting(null)
        with(player) {
            addListener(playbackEventsHandler as com.google.android.exoplayer2.Player.Listener)
            setPlayWhenReady(true)
        }

        // The style's window color is 0, and the foreground, background, edge and typeface come
        // from the saved subtitle settings. The font is loaded from the app assets at the
        // configured path.
        val style = CaptionStyleCompat(
            viewModel.settings.subtitleSettings().subtitleColor,
            viewModel.settings.subtitleSettings().subtitleBackgroundColor,
            0,
            viewModel.settings.subtitleSettings().subtitleEdge.typeId,
            viewModel.settings.subtitleSettings().subtitleEdgeColor,
            Typeface.createFromAsset(context.assets, viewModel.settings.subtitleSettings().subtitleFontFamily.path)
        )
        // Accessibility mode requires the manager to be enabled with at least one spoken-feedback
        // service running.
        val accessibilityManager = ContextCompat.getSystemService(context, AccessibilityManager::class.java)
        val accessibilityOn =
            accessibilityManager != null && accessibilityManager.isEnabled && accessibilityManager
                .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isNotEmpty()

        binding.playerView.subtitleView?.setStyle(style)

        // Any earlier accessibility text output is removed first, so repeated setupPlayer calls do
        // not register it more than once.
        accessibilityTextOutput?.let { player.removeTextOutput(it) }
        // With spoken feedback, cues are routed to the accessibilitySubtitles text view and the
        // normal subtitle view is hidden; otherwise the reverse.
        if (accessibilityOn) {
            binding.accessibilitySubtitles.visible()
            binding.playerView.subtitleView?.invisible()
            accessibilityTextOutput = AccessibilitySubtitleListener(this).also { player.addTextOutput(it) }

        } else {
            binding.playerView.subtitleView?.visible()
            binding.accessibilitySubtitles.invisible()

        }

        // The saved language is preferred only when a valid subtitle of that type exists.
        // Otherwise the first valid subtitle's type is used, or "ar" when the list is empty.
        val validSubtitle= viewModel.validSubtitles.find {
            it.type == viewModel.prefsManager.subtitleLanguage
        }

        if(validSubtitle != null) {
            viewModel.trackSelector.setParameters(viewModel.trackSelector.parameters.buildUpon().run {
                setPreferredTextLanguage(viewModel.prefsManager.subtitleLanguage)
                build()
            })
        }
        else
            viewModel.trackSelector.setParameters(viewModel.trackSelector.parameters.buildUpon().run {
                setPreferredTextLanguage(
                    viewModel.validSubtitles
                        .firstOrNull()?.type ?: "ar")
                build()
            })

        // The saved scale mode applies only in sensor-landscape; every other orientation uses fit.
        if(playerActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
            binding.playerView.resizeMode = viewModel.videoScaleMode
        else
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT

        // The player is bound to the view before the source is loaded, and progress is refreshed
        // afterwards.
        binding.playerView.player = player
        loadVideoSource()
        viewModel.updateProgress()
    }

    /** plays the first quality available or the saved quality from setting */
    fun loadVideoSource() {
        val defaultQuality = videoModel.qualities.firstOrNull()

        // Prefs are re-read for every candidate, but only the saved resolution is compared; a null
        // saved resolution falls back to "240p".
        val savedQuality = videoModel.qualities.find {
            val preferences = viewModel.prefsManager.prefs
            val quality = Quality("240p", "", "")
            quality.name = preferences.getString("qualityName", "")!!
            quality.url = preferences.getString("qualityUrl", "")!!
            quality.resolution = preferences.getString("qualityResolution", "") ?: "240p"
            it.resolution == quality.resolution
        }
        // The saved match is used only when it is found and has a non-empty name; otherwise the
        // first quality is used, or null when there are none.
        videoModel.wantedQuality =
            if (savedQuality != null && savedQuality.name != "") savedQuality else defaultQuality

        // A missing or blank URL skips media preparation entirely, but the saved-position seek
        // below still runs.
        val url = viewModel.videoModel.value?.wantedQuality?.url?.takeIf { !it.isBlank() }

        if (url != null) {
            val uri = Uri.parse(url)
            val mediaItem: MediaItem =
                if ("production" == "production") {
                    val builder = MediaItem.Builder()
                    builder.setUri(uri)
                    builder.build()
                } else {
                    val builder = MediaItem.Builder()
                    builder.setUri(Uri.parse("https://www.learningcontainer.com/wp-content/uploads/2020/05/sample-mp4-file.mp4"))
                    builder.build()
                }
            // The source is set without resetting position and prepared. The current item is then
            // rebuilt with the subtitle configs and set again with position reset.
            val videoSource = viewModel.mediaSourceFactory.createMediaSource(mediaItem)
            viewModel.player
                .setMediaSources(listOf(videoSource), false)

            viewModel.player.prepare()
            viewModel.player.currentMediaItem?.let { pl ->
                val newPl = pl.buildUpon()
                newPl.setSubtitles(viewModel.subtitleConfigs)
                viewModel.player.setMediaItems(listOf(newPl.build()), true)
            }
        }

        // Launched on the activity's lifecycle scope, so the seek stops if the activity is
        // destroyed.
        playerActivity.lifecycleScope.launch {
            viewModel.seekToSavedPosition()
        }
    }

    fun getResizeMode(): Int = viewModel.videoScaleMode

    /**
     * The choice is persisted even when not in landscape, but it is applied to the view only in
     * sensor-landscape.
     */
    fun setResizeMode(resizeMode: Int) {
        viewModel.prefsManager.editor
            .putInt("key_video_scale_mode", resizeMode)
            .apply()
        if (playerActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
            binding.playerView.resizeMode = resizeMode
        // The previous toast is cancelled first, so rapid toggles show only the latest mode.
        playerActivity.toast
            .cancel()
        playerActivity.toast.setText(
            if(resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                R.string.zoom
            else R.string.fit)

        playerActivity.toast.show()
        // On API 28 and later, zoom lets content extend into short-edge cutouts and fit keeps it
        // out. Reassigning window.attributes is what makes the window apply the edited layout
        // parameters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if(resizeMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                playerActivity.window?.attributes?.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            else
                playerActivity.window?.attributes?.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
            playerActivity.window?.let { window -> window.attributes = window.attributes }
        }
    }

    /**
     * "yes" and "no" persist and apply auto-skip; any other value, including null, only applies
     * the stored setting.
     */
    fun applyAutoPlaySetting(value: String?) {
        if(value == "yes") {
            viewModel.runAsync { viewModel.settings.setAutoSkipEnabled(true) }
            playbackEventsHandler.skipRanges.setAutoSkip(true)
        }
        else if(value == "no") {
            viewModel.runAsync { viewModel.settings.setAutoSkipEnabled(false) }
            playbackEventsHandler.skipRanges.setAutoSkip(false)
        }
        else {
            val autoSkip = viewModel.settings.isAutoSkipEnabled()
            playbackEventsHandler.skipRanges.setAutoSkip(autoSkip)
        }
        // Rounded to the nearest second, the same as in onPlaybackCompleted.
        val timestamp = (player.currentPosition + 500L) / 1000L
        if (AnalyticsTracker2.instance == null) {
            synchronized(AnalyticsTracker2::class.java) {
                if (AnalyticsTracker2.instance == null)
                    AnalyticsTracker2(context)
            }
        }
        // True for every value except "no", including null; the event is sent with 2 when true and
        // 3 when false.
        val isOn = value == "yes" || value != "no"
        AnalyticsTracker2.instance?.trackEvent(
            videoModel.nb,
            "3",
            if (isOn) 2 else 3,
            timestamp
        )
    }

    /**
     * Returns without action when the episodes list has no adapter.
     */
    fun playNextEpisode() {
        controllerBinding.episodesRecyclerView.adapter ?: return
        val position = viewModel.trackList.value.currentEpisodeIndex()
        // lastSeason is the season of the first episode in the last group, or "0" when that group
        // is empty. It is null when trackGroups is null.
        val lastSeason =
            viewModel.trackGroups.value?.let { groups ->
                groups.entries.lastOrNull()?.value?.firstOrNull()?.season ?: "0"
            }
        val isLastOfSeason = lastSeason == videoModel.season
        // Advances within the current list first. Only at the list's end does it move to the next
        // season group, and only when the current season is not the last.
        if(position + 1 < (viewModel.trackList.value?.size ?: 0))
            playEpisode(viewModel.trackList.value?.get(position + 1), position + 1)
        else if(!isLastOfSeason) {
            val groups = viewModel.trackGroups.value
            val currentSeason = videoModel.season
            val nextSeasonEpisodes = if (groups != null) {
                val seasons = groups.entries.toList()
                // Groups are matched by key. An unknown season maps to index 0, so the second
                // group is used; a missing next group yields an empty list, and playEpisode then
                // does nothing.
                var index = groups.entries.indexOfFirst { it.key == currentSeason }
                if (index < 0) index = 0
                seasons.getOrNull(index + 1)?.value
            } else null
            viewModel.trackList.value = nextSeasonEpisodes ?: arrayListOf()
            playEpisode(
                viewModel.trackList.value?.firstOrNull(),
                0
            )
        }
    }

    fun playPreviousEpisode() {
        controllerBinding.episodesRecyclerView.adapter ?: return
        val position = viewModel.trackList.value.currentEpisodeIndex()
        val currentSeason = videoModel.season
        val firstSeason =
            viewModel.trackGroups.value
                ?.entries?.firstOrNull()?.value?.firstOrNull()?.season ?: "0"
        // The first season is that of the first episode in the first group, or "0" when there are
        // none.
        val isFirstSeason = currentSeason == firstSeason

        // Steps back within the list unless at index 0. At index 0 it moves to the last episode of
        // the previous season group, unless this is the first season.
        if(position != 0)
            playEpisode(viewModel.trackList.value?.getOrNull(position - 1),position - 1)
        else if(!isFirstSeason) {
            val groups = viewModel.trackGroups.value
            val previousSeasonEpisodes = if (groups != null) {
                val seasons = groups.entries.toList()
                var index = groups.entries.indexOfFirst { it.key == currentSeason }
                // An unknown season is treated as index 0, so index - 1 is -1, no group is found,
                // and the track list is emptied without playing anything.
                if (index < 0) index = 0
                seasons.getOrNull(index - 1)?.value
            } else null
            viewModel.trackList.value = previousSeasonEpisodes ?: arrayListOf()
            val lastEp = viewModel.trackList.value?.lastOrNull()
            playEpisode(
                lastEp,
                viewModel.trackList.value?.lastIndex ?: 0
            )
        }
    }

    /**
     * A null episode is ignored. Selection and season text are updated first, then the video is
     * loaded either from the repository or from the episode's own qualities, and onSuccess
     * rebuilds the player.
     */
    fun playEpisode(episode: Episode?, index: Int) {
        if(episode == null)
            return
        setSelectedEpisode(episode)
        controller.updateSeasonSelection()
        controllerBinding.seasonEpisodeText.text = context.getString(R.string.season_episode_txt,videoModel.season + " ", playerActivity.videoUtils.episodeLabel(videoModel))

        // After a 100 ms delay, SeekStartAction is posted with the index. Skip ranges are loaded
        // from the video's start and end lists as doubles, and the current videoModel is passed to
        // the settings bottom sheet.
        val onSuccess: (VideoModel) -> Unit = {
            Handler(Looper.getMainLooper()).postDelayed(SeekStartAction(this, index, 1), 100)
            setupPlayer()
            val skipDur = it.skippingDurations
            playbackEventsHandler
                .skipRanges
                .setSkipRanges(
                    skipDur.start.map { s ->
                        s.toDouble() },
                    skipDur.end.map { e -> e.toDouble() },
                )
            applyAutoPlaySetting(null)
            viewModelOf(this)
                .videoModel.value?.let { videoModel ->
                    controllerOf(this)
                        .settingsBottomSheetController
                        .videoModel = videoModel
                }
            controllerOf(this)
                .updateSeasonSelection()
        }
        // On failure, only the activity title is shown.
        val onError: () -> Unit = {
            activityOf(this).showTitle()
        }

        // Without qualities, the video and its files are fetched together, zipped by the view
        // model's zipper, run on IO and delivered on main. The subscription joins the view model's
        // disposables.
        if (episode.qualities.isNullOrEmpty()) {
            viewModel.episodeRepository.fetchVideo(episode.id)
                .zipWith(viewModel.episodeRepository.fetchVideoFiles(episode.id), viewModel.videoFilesZipper)
                .subscribeOnIo()
                .observeOnMain()
                .subscribe(EpisodeSuccessConsumer(viewModel, onSuccess), ErrorConsumer(onError))
                .addTo(viewModel.disposables)
        } else {
            // Existing qualities are mapped to TranscodeFiles with empty middle fields and then
            // applied. onSuccess runs before videoModel is set here, reading the value that
            // setSelectedEpisode stored.
            val video = episode.video
            val files = episode.qualities.map { quality ->
                TranscodeFile(quality.name, quality.resolution, "", "", quality.url)
            }
            viewModel.updateQualities(video, files)
            onSuccess(video)
            viewModel.videoModel.value = video
        }
    }

    /**
     * Stored here and also handed to the binding.
     */
    fun setNavigator(navigator: PlayerNavigator) {
        this.navigator = navigator
        binding.setNavigator(this.navigator)
    }

    /** The current subtitle line, for screen readers (accessibility mode shows it instead of the subtitle view). */
    fun setSubtitleText(text: String?) {
        binding.accessibilitySubtitles.text = text
    }

    /**
     * Static helpers that take the view explicitly, giving outside actions access to its private
     * members.
     */
    companion object{
        const val defaultZero = 0
        /**
         * Scrolls to the integer average of the first visible position, the last visible position
         * and index: first 0, last 5 and index 4 give 9 / 3 = 3.
         */
        fun scrollRecyclerToPage(view: CinemanaPlayerView, index:Int) {
            val layoutManager = view.controllerBinding.episodesRecyclerView.layoutManager as LinearLayoutManager
            val visibleItems = layoutManager.findFirstVisibleItemPosition()
            val nextPage = (
                    visibleItems +
                            layoutManager.findLastVisibleItemPosition() +
                            index) / 3
            view.controllerBinding.episodesRecyclerView.smoothScrollToPosition(nextPage)
        }

        /** Moves the player position forward when [step] is 1, otherwise backward, by the seek period */
        fun seekByStep(view:CinemanaPlayerView, step: Int) {
            // isPrepared is set before seeking, which disables controller toggling until
            // resetSeekState clears it.
            view.viewModel.isPrepared = true
            if(step == 1) {
                // seekPeriod is in seconds, and forward seeks are capped at the duration. A
                // non-positive period skips the seek.
                val increment = view.viewModel.seekPeriod * 1000
                if (increment > 0) {
                    val newPosition = min(view.player.currentPosition + increment, view.player.duration)

                    view.player.seekTo(
                        newPosition
                    )
                }

            } else {
                val decrement = view.viewModel.seekPeriod * 1000
                if (decrement > 0) {
                    // Backward seeks are clamped at 0: from 5_000 ms with a 10 s period, -5_000
                    // becomes 0.
                    val newPosition = view.player.currentPosition - decrement
                    view.player.seekTo(if(newPosition < 0L) 0L else newPosition)
                }
            }
        }

        /**
         * Undoes a step seek: clears the flag, restores the indicator's scale, blanks the text and
         * zeroes the running total.
         */
        fun resetSeekState(view: CinemanaPlayerView) {
            view.viewModel.isPrepared = false
            view.binding.seekIndicator.scaleX = 1f
            view.binding.seekIndicator.scaleY = 1f
            view.binding.seekText.text = ""
            view.viewModel.retryCount = 0
        }

        fun controllerOf(view: CinemanaPlayerView) = view.controller

        fun activityOf(view: CinemanaPlayerView) = view.playerActivity

        fun viewModelOf(view: CinemanaPlayerView) = view.viewModel

        /**
         * True only when isMuted holds true; null counts as false.
         */
        fun isPlaybackPaused(view: CinemanaPlayerView) = view
            .viewModel
            .isMuted
            .value == true
    }
}
