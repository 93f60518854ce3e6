/*
 * Runs the overlay of playback controls that sits over the video player, turning button taps and
 * settings choices into calls on the shared SimpleExoPlayer, the activity's VideoPlayerViewModel
 * and its preferences. Nearly every handler first calls cancelHideTimer, which restarts an RxJava
 * countdown that fades the overlay to alpha 0 once the delay in hideDelay has passed;
 * showPersistent and fadeIn stop that countdown through the -3 value of hideDelay. For series
 * content (kind "2") it builds season chips and an episodes list from the view model's seasons map
 * and works out whether next and previous episodes exist. Subtitle size, visibility and language,
 * quality, speed and orientation changes are applied to the player views and also written to
 * preferences.
 */
package cc.evderen.cinemana.player

import android.animation.LayoutTransition
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.ViewDataBinding
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.Quality
import cc.evderen.cinemana.domain.models.local.Subtitle
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.downloader.AnalyticsTracker2
import cc.evderen.downloader.BottomSheetItem
import cc.evderen.downloader.ControllerBinding
import cc.evderen.downloader.EpisodeAdapter
import cc.evderen.downloader.PlayerBinding
import cc.evderen.downloader.PlayerControllerListener
import cc.evderen.downloader.PlayerNavigator
import cc.evderen.downloader.PlayerSettingsListener
import cc.evderen.downloader.ScaleMode
import cc.evderen.downloader.SettingsBottomSheet
import cc.evderen.downloader.SettingsBottomSheetController
import cc.evderen.downloader.SkipSceneTracker
import cc.evderen.downloader.SwitchItem
import cc.evderen.downloader.TimeFormatter
import cc.evderen.downloader.VideoPlayerViewModel
import cc.evderen.downloader.gone
import cc.evderen.downloader.visible
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.SubtitleView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableDelaySubscriptionOther
import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.internal.operators.observable.ObservableTimer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.launch
import java.util.Objects
import java.util.concurrent.TimeUnit
import kotlin.math.max

class CinemanaPlayerControllerView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0), PlayerControllerListener, PlayerSettingsListener {

    /**
     * Created in setupInnerEpisodes only when the video is a series with at least one season;
     * stays null otherwise.
     */
    private var innerEpisodesAdapter: EpisodeAdapter? = null

    /**
     * Stored by setNavigator; nothing else in this class reads it.
     */
    private var navigator: PlayerNavigator? = null

    /**
     * Subscription for the pending fade-out; disposing it cancels that fade. startHideTimer
     * replaces it, so at most one countdown is held here.
     */
    var hideTimer: Disposable? = null

    /**
     * Milliseconds before the overlay fades. -3 marks the overlay as persistent so that
     * onHideTimeout does not restart the countdown; startHideTimer sets 8000 before building each
     * timer.
     */
    private var hideDelay: Long = 4000L

    private val playbackEventsHandler: SkipSceneTracker by lazy {
        SkipSceneTracker(player)
    }

    /**
     * The cast requires the view to be inflated with a VideoPlayerActivity as its context; any
     * other context makes the first access throw ClassCastException.
     */
    private val playerActivity: VideoPlayerActivity by lazy {
        context as VideoPlayerActivity
    }

    private val viewModel: VideoPlayerViewModel by lazy {
        playerActivity.viewModel
    }

    val settingsBottomSheetController: SettingsBottomSheetController by lazy {
        SettingsBottomSheetController(getVideoModel(), context, viewModel, this)
    }

    private val subtitleLayout: SubtitleView? by lazy {
        cinemanaPlayerView.binding.playerView.subtitleView
    }

    val cinemanaPlayerView: CinemanaPlayerView by lazy {
        (playerActivity.viewBinding as PlayerBinding).playerView
    }

    val binding: ControllerBinding by lazy {
        // Inflates the controller layout and attaches it to this FrameLayout on first access,
        // which happens in init through setActivity.
        ControllerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    val player: SimpleExoPlayer by lazy {
        cinemanaPlayerView.player
    }

    // Emits a single item once the hide delay has passed after subscribing.
    private val hideObservable get() = run {
        val item = 0
        Objects.requireNonNull(item, "item is null")
        val source = ObservableJust(item)
        val delay = hideDelay
        val unit = TimeUnit.MILLISECONDS
        val scheduler = Schedulers.computation()
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        val timer = ObservableTimer(max(delay, 0L), unit, scheduler)
        val delayed = RxJavaPlugins.onAssembly(ObservableDelaySubscriptionOther(source, timer))
        delayed.observeOn(AndroidSchedulers.mainThread()).doOnComplete { animate().alpha(0.0f).setDuration(200L).start() }
    }

    /**
     * Inflates the layout, binds the activity to it and starts the first fade countdown. CHANGING
     * transitions are enabled on the controls layout so size changes inside it are animated as
     * well as adds and removes.
     */
    init {
        binding.setActivity(playerActivity)
        startHideTimer()
        binding.playerRootControlsLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * Built again on each settings click so every row label shows the current state. Quality,
     * scale, seek period and speed rows are always added; subtitles only when the video has any,
     * parental skipping only when parentSkipping is "1", and auto-play only for kind "2". Example:
     * a speed of 1.5 shows "1.5x", while 1.0 shows the default label.
     */
    private fun getSettingsBottomSheetList(): SettingsBottomSheet.Builder {
        val controller = settingsBottomSheetController
        val list = ArrayList<BottomSheetItem>()
        val resolution = controller.videoModel.wantedQuality?.resolution ?: ""
        controller.addItem(list, R.string.video_quality, resolution, R.drawable.ic_quality) {
            controller.showQualityOptions()
        }
        if (controller.videoModel.subtitles.isNotEmpty()) {
            controller.addItem(
                list, R.string.subtitles_txt, controller.currentSubtitleLabel(), R.drawable.ic_caption
            ) {
                controller.showSubtitleOptions()
            }
        }
        // Scale mode 0 is labelled as fit; every other value is labelled as zoom.
        val scaleLabel = if (controller.viewModel?.videoScaleMode == 0)
            controller.context.getString(R.string.fit)
        else controller.context.getString(R.string.zoom)
        controller.addItem(list, R.string.scale, scaleLabel, R.drawable.ic_scale_mode) {
            controller.showScaleOptions()
        }
        val seekPeriod = controller.viewModel?.seekPeriod
        // The seek period picks the plural form and fills the format argument, so 10 yields the
        // "seconds" plural for ten.
        val seekPeriodLabel = controller.context.resources.getQuantityString(
            R.plurals.duration_seconds, seekPeriod ?: 0, seekPeriod
        )
        controller.addItem(list, R.string.seek_period_txt, seekPeriodLabel, R.drawable.ic_fast_forward) {
            controller.showSeekPeriodOptions()
        }
        val speed = controller.viewModel?.playbackSpeed
        val speedLabel = if (speed == 1f)
            controller.context.getString(R.string.default_txt)
        else "${speed}x"
        controller.addItem(list, R.string.playback_speed_txt, speedLabel, R.drawable.ic_speed) {
            controller.showPlaybackSpeedOptions()
        }
        if (controller.videoModel.parentSkipping == "1") {
            val currentViewModel = controller.viewModel
            val isChecked = currentViewModel != null && currentViewModel.settings.isAutoSkipEnabled()
            val title = controller.context.getString(R.string.parental_skipping)
            list.add(SwitchItem({ enabled -> controller.onParentalSkippingChanged(enabled) }, isChecked, title))
        }
        if (controller.videoModel.kind == "2") {
            val currentViewModel = controller.viewModel
            val isChecked = if (currentViewModel == null) false
            else currentViewModel.preferences.prefs.getBoolean("key_auto_play_next_episode", true)
            val title = controller.context.getString(R.string.auto_play_next_episode_txt)
            list.add(SwitchItem({ enabled -> controller.onAutoPlayNextEpisodeChanged(enabled) }, isChecked, title))
        }
        val builder = SettingsBottomSheet.Builder()
        builder.setItems(list)
        return builder
    }

    /**
     * Text size is the base fraction 0.0533 times the chosen percentage, reduced by 0.7 in
     * sensor-landscape. Example: 1.6 in landscape gives 0.0533 × 1.6 × 0.7 ≈ 0.0597. When
     * subtitles are disabled it first calls hideSubtitleView, which shows the subtitle view and
     * saves them as enabled.
     */
    private fun setFontSize(percentage: Float) {
        if (viewModel.isSubtitlesEnabled().not()) {
            hideSubtitleView()
        }
        val orientationScale =
            if (playerActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) 0.7f else 1.0f
        subtitleLayout?.setFractionalTextSize(0.0533f * percentage * orientationScale)
        // Only the exact values 1.2, 1.6, 2.2 and 3.0 map to a larger mode; anything else, such as
        // 1.0, is saved as Normal.
        val scaleMode = when {
            percentage == 1.2f -> ScaleMode.Large
            percentage == 1.6f -> ScaleMode.ExtraLarge
            percentage == 2.2f -> ScaleMode.Huge
            percentage == 3.0f -> ScaleMode.Giant
            else -> ScaleMode.Normal
        }
        viewModel.launchInBackground { viewModel.saveSubtitleScale(scaleMode) }
    }

    override fun getOrientation(): Int {
        return playerActivity.requestedOrientation
    }

    fun setNavigator(playerNavigator: PlayerNavigator) {
        navigator = playerNavigator
        // Binding the controller lets the layout's click handlers call into this view.
        binding.setController(this)
    }

    /**
     * Chip ids are season keys parsed to Int, so id 3 looks up key "3" in the seasons map. NO_ID
     * arrives when the group is cleared and leaves the episodes untouched; a key missing from the
     * map sets an empty list.
     */
    private fun onSeasonChecked(chipGroup: ChipGroup, checkedId: Int) {
        if (checkedId != View.NO_ID) {
            val value1 = viewModel.episodes
            val value1Set = viewModel.seasons.value
            val episodesList = value1Set?.get(checkedId.toString())
            value1.value = episodesList ?: ArrayList()
        }
    }

    /**
     * Runs when fadeIn ends. It drops any pending fade and starts a new one unless the overlay is
     * persistent (hideDelay -3) or the view model asks to keep the controls visible.
     */
    private fun onHideTimeout() {
        if (hideTimer?.isDisposed() == false) {
            hideTimer?.dispose()
        }
        if (hideDelay != -3L && viewModel.keepControllerVisible.value != true) {
            startHideTimer()
        }
    }

    /**
     * Disposing the previous subscription first ensures two countdowns never race to fade the
     * overlay.
     */
    fun startHideTimer() {
        hideDelay = 8000L
        hideTimer?.dispose()
        hideTimer = hideObservable.subscribe(
            Functions.emptyConsumer(),
            Functions.ERROR_CONSUMER,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
    }

    /**
     * Disposes and then starts a fresh countdown, so the overlay stays visible for 8 seconds after
     * the latest interaction.
     */
    fun cancelHideTimer() {
        hideTimer?.dispose()
        startHideTimer()
    }

    /**
     * Falls back to a new empty VideoModel when the live data has no value, so callers never get
     * null.
     */
    fun getVideoModel(): VideoModel {
        return viewModel.videoModel.value ?: VideoModel()
    }

    override fun onPreviousEpisode() {
        cancelHideTimer()
        // Progress is saved before switching, while currentPosition still belongs to the episode
        // being left.
        viewModel.saveWatchProgress(getVideoModel(), player.currentPosition)
        cinemanaPlayerView.playPreviousEpisode()
    }

    /**
     * The chosen language is stored for later sessions and set as the track selector's preferred
     * text language, which makes the player switch subtitle tracks. Analytics are logged only for
     * "en".
     */
    override fun onSubtitleSelected(subtitle: Subtitle) {
        viewModel.preferences.editor.putString("key_preferred_subtitle_language", subtitle.type).apply()
        val parametersBuilder = viewModel.trackSelector.getParameters().buildUpon()
        parametersBuilder.setPreferredTextLanguage(subtitle.type)
        viewModel.trackSelector.setParameters(parametersBuilder)
        hideSubtitleView()
        if (subtitle.type == "en") {
            // Double-checked lazy creation: the class lock ensures only one tracker is constructed
            // when two threads find the instance missing.
            if (AnalyticsTracker2.instance == null) {
                synchronized(AnalyticsTracker2::class.java) {
                    if (AnalyticsTracker2.instance == null) {
                        // the constructor stores the shared instance
                        AnalyticsTracker2(context)
                    }
                }
            }
            val tracker = AnalyticsTracker2.instance
            if (tracker != null) {
                val videoId = getVideoModel().nb
                val translationStr = subtitle.type
                tracker.logEvent(
                    videoId,
                    "1",
                    if (translationStr == "ar") 1 else if (translationStr == "en") 2 else 3
                )
            }
        }
    }

    /**
     * Makes the player's subtitle view visible and saves subtitles as enabled in the background.
     */
    fun hideSubtitleView() {
        cinemanaPlayerView.binding.playerView.subtitleView?.visible()
        viewModel.launchInBackground { viewModel.saveSubtitleEnabled(true) }
    }

    override fun onPlayPauseClick() {
        cancelHideTimer()
        player.playWhenReady = player.playWhenReady.not()
        if (player.playWhenReady.not()) {
            // Adding 500 before the integer division rounds to the nearest second: 1499 ms gives 1
            // and 1500 ms gives 2.
            val watchedTimeInSeconds = (player.currentPosition + 500) / 1000
            if (AnalyticsTracker2.instance == null) {
                synchronized(AnalyticsTracker2::class.java) {
                    if (AnalyticsTracker2.instance == null) {
                        // the constructor stores the shared instance
                        AnalyticsTracker2(context)
                    }
                }
            }
            AnalyticsTracker2.instance?.logPlaybackEvent(getVideoModel().nb, 2, watchedTimeInSeconds)
        }
    }

    override fun onRestart() {
        cancelHideTimer()
        player.seekTo(0L)
    }

    override fun onRewind() {
        cancelHideTimer()
        // The step argument selects the direction; 2 is passed for rewind and 1 for fast forward.
        CinemanaPlayerView.seekByStep(cinemanaPlayerView, 2)
    }

    override fun onFastForward() {
        cancelHideTimer()
        CinemanaPlayerView.seekByStep(cinemanaPlayerView, 1)
    }

    override fun onAutoPlayNextChanged(isEnabled: Boolean) {
        viewModel.preferences.editor.putBoolean("key_auto_play_next_episode", isEnabled).apply()
    }

    override fun onNextEpisode() {
        cancelHideTimer()
        viewModel.saveWatchProgress(getVideoModel(), player.currentPosition)
        cinemanaPlayerView.playNextEpisode()
    }

    override fun onRequestPermission() {
        val activity = playerActivity
        // Runtime permission checks exist only from API 23; older versions grant storage access at
        // install, so the activity is told directly. A result of 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity.applicationContext.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                activity.requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 0)
            } else {
                activity.onStoragePermissionGranted()
            }
        } else {
            activity.onStoragePermissionGranted()
        }
    }

    override fun onSpeedChanged(speed: Float) {
        // Pitch stays at 1.0 so only the speed changes.
        player.setPlaybackParameters(PlaybackParameters(speed, 1.0f))
    }

    override fun onSkipIntro() {
        cancelHideTimer()
        // Seeks to the end of the scene the tracker currently reports. The skip button is hidden
        // even when no scene is active.
        if (getVideoModel().hasIntroSkipping) {
            val scene = playbackEventsHandler.currentScene
            if (scene != null) {
                player.seekTo(scene.endPosition)
            }
            binding.skipIntro.gone()
        }
    }

    override fun onSubtitleTextChanged(index: Int, subtitle: String?) {
        // The index is ignored; only the text is passed to the player view.
        cinemanaPlayerView.setSubtitleText(subtitle)
    }

    override fun onSettingsClick() {
        cancelHideTimer()
        getSettingsBottomSheetList().show(playerActivity.supportFragmentManager)
    }

    /**
     * Rewires the episodes panel so its top is attached to the bottom of the controls and its
     * bottom is free, then removes the overlay view while the panel is shown. onEpisodesToggle
     * reverses both constraints.
     */
    fun showEpisodesPanel() {
        viewModel.isEpisodesPanelShown.value = true
        cancelHideTimer()
        ConstraintSet().apply {
            clone(binding.controllerRootLayout)
            connect(
                R.id.inner_episodes_constraint,
                ConstraintSet.TOP,
                R.id.player_root_controls_layout,
                ConstraintSet.BOTTOM,
                0
            )
            clear(R.id.inner_episodes_constraint, ConstraintSet.BOTTOM)
            applyTo(binding.controllerRootLayout)
        }
        binding.controllerOverlayView.gone()
    }

    /**
     * Only the new mode is used; the old one is ignored.
     */
    override fun onResizeModeChanged(oldResizeMode: Int, resizeMode: Int) {
        val activityBinding: ViewDataBinding? = playerActivity.viewBinding
        (activityBinding!! as PlayerBinding).playerView.setResizeMode(resizeMode)
    }

    /**
     * Leaving sensor-landscape restores the user's orientation, never uses the cutout area, and
     * sets the text size back to the unreduced fraction. Entering it avoids the cutout only in
     * zoom mode and applies the 0.7 landscape factor. Example: a multiplier of 1.2 gives 0.064 in
     * portrait and about 0.0448 in landscape.
     */
    override fun onOrientationToggle() {
        cancelHideTimer()
        if (getOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            setDisplayCutoutMode(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER)
            playerActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            subtitleLayout?.setFractionalTextSize(viewModel.subtitleScale().multiplier * 0.0533f)
        } else {
            if (cinemanaPlayerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) setDisplayCutoutMode(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER)
            playerActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            subtitleLayout?.setFractionalTextSize(viewModel.subtitleScale().multiplier * 0.7f * 0.0533f)
        }
    }

    override fun onFontSizeChanged(oldFontSize: Int, fontSize: Float) {
        setFontSize(fontSize)
    }

    /**
     * The quality is stored under three preference keys. The reload waits for the progress save to
     * finish; invokeOnCompletion also runs when that job fails or is cancelled. It is then
     * launched on the activity's lifecycle scope, so it is dropped if the activity is destroyed.
     */
    override fun onQualitySelected(quality: Quality) {
        viewModel.preferences.editor
            .putString("qualityName", quality.name)
            .putString("qualityUrl", quality.url)
            .putString("qualityResolution", quality.resolution)
            .apply()
        val job = viewModel.saveWatchProgress(getVideoModel(), player.currentPosition)
        job.invokeOnCompletion {
            playerActivity.lifecycleScope.launch {
                cinemanaPlayerView.loadVideoSource()
            }
        }
    }

    override fun onEpisodesToggle() {
        cancelHideTimer()
        // Hiding the panel attaches its bottom to the bottom of the controls and clears its top,
        // then pins the overlay visible with showPersistent.
        if (viewModel.isEpisodesPanelShown.value == true) {
            viewModel.isEpisodesPanelShown.value = false
            ConstraintSet().apply {
                clone(binding.controllerRootLayout)
                clear(R.id.inner_episodes_constraint, ConstraintSet.TOP)
                connect(
                    R.id.inner_episodes_constraint,
                    ConstraintSet.BOTTOM,
                    R.id.player_root_controls_layout,
                    ConstraintSet.BOTTOM,
                    0
                )
                applyTo(binding.controllerRootLayout)
            }
            showPersistent()
            binding.controllerOverlayView.visible()
        } else {
            showEpisodesPanel()
        }
    }

    override fun showSettings(list: SettingsBottomSheet.Builder) {
        list.show(playerActivity.supportFragmentManager)
    }

    override fun onSubtitleVisibilityChanged(isVisible: Boolean) {
        subtitleLayout?.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
        viewModel.launchInBackground { viewModel.saveSubtitleEnabled(isVisible) }
    }

    /**
     * Fills the season and episode label, hands the skippable scenes to the tracker, and applies
     * the stored subtitle size and visibility. Then it builds the episodes UI and updates the next
     * and previous flags.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.playerSeasonAndEpisode.text = context?.applicationContext?.getString(R.string.season_episode_txt, (getVideoModel().season + " "), playerActivity.getEpisodeFormatter().format(getVideoModel()))
        if (getVideoModel().hasIntroSkipping) {
            playbackEventsHandler.skippableScenes = getVideoModel().skippableScenes.toMutableList()
        }
        subtitleLayout?.setFractionalTextSize(viewModel.subtitleScale().multiplier * 0.0533f)
        if (viewModel.isSubtitlesEnabled().not()) {
            cinemanaPlayerView.binding.playerView.subtitleView?.gone()
        }
        setupInnerEpisodes()
        updateSeasonSelection()
    }

    /**
     * Series (kind "2") with a non-empty seasons map get an adapter, chips and a scroll position.
     * Other kinds hide the episode controls. A series with no seasons changes nothing.
     */
    fun setupInnerEpisodes() {
        if (getVideoModel().kind == "2") {
            viewModel.seasons.value?.takeIf { it.isNotEmpty() }?.let { _ ->
                innerEpisodesAdapter = EpisodeAdapter(playerActivity)
                binding.innerEpisodesRecycler.adapter = innerEpisodesAdapter

                // Scrolls to the selected episode inside the season of the first loaded episode.
                // It uses 0 when there is no selection or no matching season.
                val selectedIndex = viewModel.seasons.value?.let { seasonsMap ->
                    val currentSeasonKey = viewModel.episodes.value?.firstOrNull()?.season
                    currentSeasonKey?.let { seasonsMap[it] }
                        ?.indexOfFirst { it.isSelected }
                        ?.takeIf { it != -1 }
                } ?: 0
                binding.innerEpisodesRecycler.scrollToPosition(selectedIndex)

                // Chips are built only while the group is empty, so attaching again does not add
                // duplicates.
                if (binding.seasonsChipGroup.childCount == 0) {
                    viewModel.seasons.value?.keys?.forEach { season ->
                        val group = binding.seasonsChipGroup
                        val selectedSeason = getVideoModel().season
                        val groupContext = group.context
                        val chip = Chip(binding.seasonsChipGroup.context, null).apply {
                            setTextAppearanceResource(R.style.VideoInfoSeasonsTabTextAppearance)
                            setChipBackgroundColorResource(R.color.colorPrimaryDark)
                            setChipStrokeWidth(TimeFormatter.dpToPx(1).toFloat())
                            setChipStrokeColorResource(R.color.chip_stroke_color)
                            setTextColor(
                                if (groupContext == null) null
                                else ContextCompat.getColorStateList(groupContext, R.color.season_chip_text_color)
                            )
                            layoutParams = ChipGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            text = context.getString(R.string.season_chip_txt, season)
                            tag = season
                            // The chip id is the season key parsed as Int, which is what
                            // onSeasonChecked turns back into a map key.
                            id = season.toInt()
                            textAlignment = View.TEXT_ALIGNMENT_CENTER
                            isCheckable = true
                            isCheckedIconVisible = false
                        }
                        group.addView(chip)
                        // clearCheck before check keeps a single chip checked, the one matching
                        // the current video's season.
                        if (season == selectedSeason) {
                            group.clearCheck()
                            group.check(chip.id)
                        }
                    }
                }
                // The listener is attached after the initial check, so building the chips does not
                // trigger onSeasonChecked.
                binding.seasonsChipGroup.setOnCheckedChangeListener { group, i ->
                    onSeasonChecked(group, i)
                }
                updateSeasonSelection()
            }
        } else {
            binding.playerEpisodes.gone()
            binding.innerEpisodesRecycler.gone()
            binding.playerSeasonAndEpisode.gone()
        }
    }

    /**
     * hasNextEpisode is true unless the selected episode is the last of its list and that list
     * belongs to the last season in the map's iteration order; hasPreviousEpisode works the same
     * way with the first ones. Example: 10 episodes with index 9 selected in the last season give
     * hasNext false. With no episodes loaded, index 0 and size 0 make isLastEpisode false, so
     * hasNext becomes true.
     */
    fun updateSeasonSelection() {
        if (getVideoModel().kind == "2") {
            val currentEpisodeIndex =
                viewModel.episodes.value?.indexOfFirst { it.isSelected }?.takeIf { it != -1 } ?: 0
            val episodesSize = viewModel.episodes.value?.size ?: 0
            val isLastEpisode = currentEpisodeIndex + 1 == episodesSize
            val lastSeasonKey = viewModel.seasons.value?.entries?.lastOrNull()?.value?.firstOrNull()?.season
            val currentSeasonKey = viewModel.episodes.value?.firstOrNull()?.season
            val isLastSeason = lastSeasonKey == currentSeasonKey

            val isFirstEpisode = currentEpisodeIndex == 0
            val selectedSeasonKey = viewModel.episodes.value?.firstOrNull()?.season
            val firstSeasonKey = viewModel.seasons.value?.entries?.firstOrNull()?.value?.firstOrNull()?.season
            val isFirstSeason = selectedSeasonKey == firstSeasonKey

            viewModel.hasNextEpisode.value = !isLastEpisode || !isLastSeason
            viewModel.hasPreviousEpisode.value = !isFirstEpisode || !isFirstSeason
        }
    }

    /**
     * Does nothing without a window or below API 28, where the cutout mode field does not exist.
     * Attributes must be assigned back to the window for the change to apply.
     */
    fun setDisplayCutoutMode(type: Int) {
        val layoutParams = playerActivity.window?.attributes ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = type
            playerActivity.window?.attributes = layoutParams
        }
    }

    fun fadeIn() {
        // Shows the view, fades alpha to 1 over 200 ms, and at the end hands control to
        // onHideTimeout, which decides whether a new countdown starts.
        animate().alpha(1.0f).setDuration(200L).withStartAction { visibility = View.VISIBLE }.withEndAction { onHideTimeout() }.start()
    }

    fun showPersistent() {
        // The -3 value makes the onHideTimeout that follows the fade-in skip the countdown, so the
        // overlay stays up until startHideTimer sets a new delay.
        hideDelay = -3L
        fadeIn()
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Gives outside code access to the private, lazily resolved view model.
         */
        fun viewModelOf(view: CinemanaPlayerControllerView) = view.viewModel
    }

}
