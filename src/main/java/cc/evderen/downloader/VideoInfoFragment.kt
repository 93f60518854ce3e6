/*
 * Shows a video's details screen and routes the user's actions from it: playback, casting,
 * downloads, watchlist and subscription toggles, and navigation to actors, related videos,
 * trailers and IMDb. The video arrives as the "VideoModelArg" argument and is written into
 * infoViewModel.videoLiveData. The videoModel property reads it back, so most actions work on that
 * shared current video. When an action targets a different video, prepareVideo and startDownload
 * show a progress dialog, swap the item into the live data, refresh, and act only once an emission
 * with the matching nb arrives. The app-bar offset listener is stored on the view model and
 * replaced each time the view is created.
 */
package cc.evderen.downloader

import android.animation.FloatEvaluator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.net.Uri
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.ChangeTransform
import android.transition.TransitionSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions

import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.helpers.casting.DLNAControllerService
import cc.evderen.cinemana.player.VideoPlayerActivity
import cc.evderen.cinemana.tv.TvFocus
import cc.evderen.cinemana.ui.home_fragment.ShowMorePageDataType
import cc.evderen.downloader.views.DownloadButton

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.DraweeTransition
import com.facebook.drawee.view.SimpleDraweeView
import com.google.firebase.analytics.FirebaseAnalytics

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("ClickableViewAccessibility")
class VideoInfoFragment : BaseFragment2<DataBindingBase, VideoInfoViewModel>(R.layout.fragment_video_info), VideoInfoCallbacks {

  /**
   * Assigned in onViewCreated, so reading it before the view exists throws
   * UninitializedPropertyAccessException.
   */
  lateinit var relatedAdapter: RelatedVideosAdapter

  /**
   * Injected field, which onPlayTracked and openVideoWithThumb use for logging.
   */
  @Inject
  lateinit var analytics: AnalyticsTracker

  /**
   * Built once per fragment instance and reused for the actor and related-video adapters each time
   * the view is recreated.
   */
  val adapterCallbacks = AdapterCallbacks(this)

  /**
   * Set in init so the transitions exist before the fragment enters. The enter set combines
   * bounds, Drawee image scaling (CENTER_CROP at both ends) and transform changes under one custom
   * interpolator.
   */
  init {
    val scaleType = ScalingUtils.ScaleType.CENTER_CROP
    val transitionSet = TransitionSet()
    transitionSet.addTransition(ChangeBounds())
    transitionSet.addTransition(DraweeTransition(scaleType, scaleType, null, null))
    sharedElementEnterTransition = transitionSet
      .addTransition(ChangeTransform())
      .setInterpolator(SharedTransitionInterpolator())
    // A null return transition means no shared-element animation runs when leaving this screen.
    sharedElementReturnTransition = null
  }

  companion object {
    /**
     * Read by playVideo to choose the cast path; as a companion field it is shared by every
     * instance.
     */
    var castingEnabled: Boolean = false
    /**
     * Looks up a stored download by the video's nb. It subscribes only when such a record exists
     * and a download manager is available, and SubscribeToDownloadAction then receives that item's
     * updates. It is launched on an IO coroutine from revalidateViews.
     */
    suspend fun loadVideoDetails(
      fragment: VideoInfoFragment, videoInfo: VideoModel
    ) {
      val database = DownloaderHolder.getDatabase()
      val downloadItem = database.getDownloadById(videoInfo.nb)
      if (downloadItem != null) {
        val preferences = DownloaderHolder.getDownloadManager()
        preferences?.subscribeToDownload(
          downloadItem.id,
          SubscribeToDownloadAction(
            fragment, videoInfo
          )
        )
      }
    }
  }

  private val infoViewModel: VideoInfoViewModel
    get() = viewModel as VideoInfoViewModel

  private val Binding: DataBindingBase
    get() = binding

  override fun onPlayButtonClick() {
    PlaybackHelper.play(this, videoModel)
  }

  override fun onPlayTracked() {
    playVideo()
    analytics.logVideoEvent(videoModel.nb, 1)
  }

  /**
   * Guests get the login message and no request is made. The cached watchlist state is cleared
   * before the call, and the matching handler receives the result. If no id can be found, an empty
   * string is sent.
   */
  override fun toggleWatchlist() {
    if (!infoViewModel.userManagement.isLoggedIn) {
      showStringRes(R.string.login_message)
      return
    }

    // For example, a video of kind "2" whose rootSeries is "77" sends "77"; any other kind sends
    // its own nb.
    val contentId = if (infoViewModel.currentVideo()?.kind == "2") {
      infoViewModel.currentVideo()?.rootSeries
    } else {
      infoViewModel.currentVideo()?.nb
    }

    // Only an explicit true counts as listed; null or missing data falls through to the add
    // branch.
    val isInWatchlist = infoViewModel.watchlistLiveData.value?.data == true

    if (isInWatchlist) {
      infoViewModel.watchlistLiveData.value?.data = null
      infoViewModel.subscribe(
        infoViewModel.useCases.apiServices.removeFromWatchlist(
          infoViewModel.useCases.userManagement.getUserId(),
          contentId ?: ""
        ).wrapAsResultObservable(), WatchlistRemovedHandler(infoViewModel)
      )
    } else {
      infoViewModel.watchlistLiveData.value = null
      infoViewModel.subscribe(
        infoViewModel.useCases.apiServices.addToWatchlist(
          infoViewModel.useCases.userManagement.getUserId(),
          contentId ?: ""
        ).wrapAsResultObservable(), WatchlistAddedHandler(infoViewModel)
      )
    }
  }

  override fun onPlayClick() {
    PlaybackHelper.play(this, videoModel)
  }

  /**
   * The shared-element pairs depend on the view passed in. A ConstraintLayout item animates both
   * its image and its name, keyed by actor.key. Any other view is cast to TextView and used as the
   * image target, so callers must pass one of these two types.
   */
  override fun navigateToActor(actor: ActorModel, sharedView: View?) {
    val args = bundleOf("ACTOR_INFO_ARGUMENT" to actor)

    // Pops the back stack up to destination 5101 before navigating
    val navOptions = navOptions {
      popUpTo = 5101
    }

    val extras = when (sharedView) {
      is ConstraintLayout -> FragmentNavigatorExtras(
        sharedView.findViewById<SimpleDraweeView>(R.id.actorItemImg) to "${actor.key}_img",
        sharedView.findViewById<TextView>(R.id.actorItemName) to "${actor.key}_name"
      )

      else -> FragmentNavigatorExtras(
        (sharedView as TextView) to "${actor.key}_img"
      )
    }

    findNavController().navigate(
      5103,
      args,
      navOptions,
      extras
    )
  }

  /**
   * Scrolls the episodes title to the top of the view and resets the horizontal offset. For
   * example, with the title at y 1200 and scrollY 300, it scrolls by 900 over 250 ms.
   */
  override fun scrollToSection() {
    val scroll = Binding.scrollView
    val y = Binding.episodesTitle.y.toInt() - scroll.scrollY
    val x = 0 - scroll.scrollX
    scroll.smoothScrollBy(x, y, 250)
  }

  /**
   * Sets the app bar to 70% of the window height; for a 2000 px decor view that is (2000 ×
   * 0.70).toInt() = 1400.
   */
  fun resizePosterHeight() {
    val layoutParams = Binding.appBar.layoutParams
    layoutParams?.height = (requireActivity().window.decorView.height * 0.70).toInt()
  }

  override fun revalidateViews(videoModel: VideoModel) {
    // Skips all work once the fragment is detached or its view is destroyed, because binding
    // access would fail.
    if (isAdded && _binding != null) {
      resizePosterHeight()
      bindVideo(false, videoModel.isSeries())

      CoroutineScope(lifecycleScope.coroutineContext + Dispatchers.IO).launch {
        loadVideoDetails(this@VideoInfoFragment, videoModel)
      }

      // The flag is removed before playing, so a later revalidation does not launch the player a
      // second time.
      if (arguments?.getBoolean("LAUNCH_PLAYER_ARG") == true) {
        arguments?.remove("LAUNCH_PLAYER_ARG")
        playVideo()
      } else {
        CoroutineScope(lifecycleScope.coroutineContext + Dispatchers.IO).launch {
          autoStartPlayback(this@VideoInfoFragment)
        }
      }
    }
  }

  /**
   * Wires the top download button for a finished download, with confirm and cancel actions bound
   * to this fragment.
   */
  override fun setupDownloadButton() {
    finishedDownloadButtonClick(this, videoModel) {
      button(Binding.topActionsLayout.downloadButton)
      confirmAction(ConfirmDownloadAction(this@VideoInfoFragment))
      cancelAction(CancelDownloadAction(this@VideoInfoFragment))
    }
  }

  /**
   * Never null: while nothing is loaded it falls back to a blank VideoModel, so callers may see
   * default field values.
   */
  val videoModel: VideoModel
    get() = infoViewModel.currentVideo() ?: VideoModel()


  /**
   * Writes the parcelled video into the existing resource's data. If videoLiveData holds no value
   * yet, the safe call skips the write. The live data is then re-emitted, and SELECT_CONTENT is
   * logged with the nb read back through videoModel.
   */
  fun loadVideoFromArguments() {
    val videoInfo = requireArguments().getParcelable<VideoModel>(
      "VideoModelArg"
    )

    if (videoInfo != null) {
      infoViewModel.videoLiveData.value?.data = videoInfo
      infoViewModel.videoLiveData.reemit()
      infoViewModel.videoLiveData.reemit()

      val analytics = FirebaseAnalytics.getInstance(requireContext())
      val bundle = Bundle()
      bundle.putString(
        FirebaseAnalytics.Param.ITEM_ID,
        videoModel.nb
      )
      analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }
  }

  /**
   * Plays immediately when the item is already current. Otherwise it shows a transparent progress
   * dialog and waits for the view model to load the item. The observer matches on nb and removes
   * itself after playing. Dismissing the dialog, including by the user, also removes it, so a late
   * load no longer starts playback.
   */
  fun prepareVideo(item: VideoModel) {
    if (infoViewModel.currentVideo()?.nb != item.nb) {
      val liveData = infoViewModel.videoLiveData

      val progressBar = ProgressBar(requireContext())
      val dialog = Dialog(requireContext())
      dialog.setContentView(progressBar)
      dialog.window?.setBackgroundDrawable(
        ColorDrawable(
          ContextCompat.getColor(
            requireContext(), R.color.transparent
          )
        )
      )

      val observer = object : Observer<Any?> {
        override fun onChanged(it: Any?) {
          val videoData = (it as Resource<*>?)?.data as VideoModel?
          if (videoData?.nb == item.nb) {
            dialog.dismiss()
            playVideo()
            liveData.removeObserver(this)
          }
        }
      }

      dialog.setOnDismissListener {
        liveData.removeObserver(observer)
      }

      dialog.show()


      // The observer is registered before the data swap and refresh so the refreshed emission is
      // not missed. With the fragment as lifecycle owner, it is dropped when the fragment is
      // destroyed.
      liveData.observe(this, observer)
      infoViewModel.videoLiveData.value?.data = item
      infoViewModel.refresh(false)
    } else {
      playVideo()
    }
  }

  /**
   * Reads the combined download record in lifecycleScope and converts it, with its subtitles and
   * skippable scenes, into the model passed to the player. When no record exists, the extra is
   * null.
   */
  fun playDownloadedVideo(item: VideoModel) {
    val ctx = this
    lifecycleScope.launch {
      val downloadItem = infoViewModel.downloadItemDao.getCombinedItem(item.nb)
      val intent = Intent(ctx.requireContext(), VideoPlayerActivity::class.java)
      val value = downloadItem?.let {
        val cinemanaDownloadItem = downloadItem.cinemanaDownloadItem
        cinemanaDownloadItem?.toVideoModel(downloadItem.subtitles, downloadItem.skippableScenes, ctx.requireContext())
      }
      intent.putExtra("VideoModelArg", value)
      ctx.startActivity(intent)
    }
  }

  override fun openVideoDetails() {
    val args = bundleOf("VideoIDArg" to videoModel.nb)
    findNavController().navigate(
      5102, args, null, null
    )
  }

  /**
   * Uses the same load-then-act pattern as prepareVideo. Once the matching item arrives, it starts
   * the idle download flow on the given button and re-emits the scenes.
   */
  fun startDownload(item: VideoModel, downloadButton: DownloadButton) {
    if (infoViewModel.currentVideo()?.nb != item.nb) {
      val liveData = infoViewModel.videoLiveData

      val progressBar = ProgressBar(requireContext())
      val dialog = Dialog(requireContext())
      dialog.setContentView(progressBar)
      dialog.window?.setBackgroundDrawable(
        ColorDrawable(
          ContextCompat.getColor(
            requireContext(), R.color.transparent
          )
        )
      )

      val observer = object : Observer<Any?> {
        override fun onChanged(it: Any?) {
          val videoData = (it as Resource<*>?)?.data as VideoModel?
          if (videoData?.nb == item.nb) {
            dialog.dismiss()
            startIdleDownload(downloadButton)
            infoViewModel.sceneLiveData.reemit()
            liveData.removeObserver(this)
          }
        }
      }

      dialog.setOnDismissListener {
        liveData.removeObserver(observer)
      }

      dialog.show()


      liveData.observe(this, observer)
      infoViewModel.videoLiveData.value?.data = item
      infoViewModel.refresh(false)
    } else {
      idleDownloadButtonClick(this, videoModel) {
        button(downloadButton)
        onDismiss(CancelDownloadAction(this@VideoInfoFragment))
        onDownloadRequested(DownloadRequestListener(this@VideoInfoFragment))
      }
      // Re-emitting pushes the current scene data to observers again after the download flow is
      // set up.
      infoViewModel.sceneLiveData.reemit()
    }
  }

  override fun reloadVideo() {
    loadVideoFromArguments()
    infoViewModel.refresh()
  }

  /**
   * The order of checks decides the path. Cast mode with castable "true" opens a quality sheet
   * whose items launch casting. An active DLNA session opens a sheet with one StartDownloadAction
   * per quality. Only otherwise does the local player start.
   */
  fun playVideo() {
    if (castingEnabled && videoModel.castable == "true") {
      val items = videoModel.qualities.map { quality ->
        ListBottomSheetItem(null, quality.resolution, CastMediaLauncher(this, quality), null, false)
      }
      ListBottomSheet().apply {
        title = this@VideoInfoFragment.getString(R.string.choose_quality)
        this.items = items
          .toList()
      }.show(childFragmentManager, "listBottomSheet")
      return
    } else if (DLNAControllerService.isCasting) {
      val items = videoModel.qualities.map { quality ->
        ListBottomSheetItem(
          null, quality.resolution, StartDownloadAction(this, quality), null, false
        )
      }
      ListBottomSheet().apply {
        title = this@VideoInfoFragment.getString(R.string.choose_quality)
        this.items = items
          .toList()
      }.show(childFragmentManager, "listBottomSheet")
      return
    }

    // This is only a warning; execution continues and opens the local player.
    if (castingEnabled && videoModel.castable == "false") {
      showStringRes(R.string.not_castable)
    }

    // For kind "2", the loaded scenes are placed in SceneHolder before launch, or an empty list if
    // none have loaded.
    if (videoModel.kind == "2") {
      SceneHolder.scenes =
        infoViewModel.sceneLiveData.value?.data ?: emptyList()
    }

    val intent = Intent(requireContext(), VideoPlayerActivity::class.java)
    intent.putExtra("VideoModelArg", videoModel)
    // Only kind "2" is started for a result, so onActivityResult can refresh state; the shared
    // request code 2312 pairs the two.
    if (videoModel.kind == "2") {
      startActivityForResult(intent, 2312)
    } else {
      startActivity(intent)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (videoModel.kind == "2" && requestCode == 2312) {
      if (infoViewModel.userManagement.isLoggedIn) {
        infoViewModel.refreshState()
      }
    }
  }

  override fun onDestroyView() {
    // Detached before super while the binding is still reachable, because the listener lives on
    // the view model and would otherwise keep referencing the old view.
    Binding.appBar.removeOnOffsetChangedListener(infoViewModel.motionListener)
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()

    // A new coroutine is started in viewModelScope on every resume, and that scope outlives this
    // view.
    infoViewModel.viewModelScope.launch {
      infoViewModel.observeWatchlist(infoViewModel)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    resizePosterHeight()

    val floatEvaluator = FloatEvaluator()

    // A nonzero saved motionState collapses the app bar, restoring the earlier scroll position
    // when the view is recreated.
    if (infoViewModel.motionState != 0) {
      Binding.appBar.setExpanded(false, true)
    }

    // The listener left from the previous view is removed before the new one is added, so the app
    // bar carries only one.
    if (infoViewModel.motionListener != null) {
      Binding.appBar.removeOnOffsetChangedListener(infoViewModel.motionListener)
    }

    infoViewModel.motionListener = MotionListener(this, floatEvaluator)
    Binding.appBar.addOnOffsetChangedListener(infoViewModel.motionListener)

    // Loads from arguments only when the live data is empty; on returning to this screen, the data
    // already held is kept.
    if (infoViewModel.videoLiveData.isEmpty()) {
      loadVideoFromArguments()
      infoViewModel.refresh()
    }
    Binding.shimmerLayout.startShimmer()

    // The scroll callback is attached only for videos of kind "2".
    if (videoModel.kind == "2") {
      Binding.scrollView.setOnScrollChangeListener(MultiCallback(this))
    }

    // Overlays the poster with a rectangle painted by the provider's shader factory.
    val shaderProvider = ShaderProvider(requireContext())
    Binding.posterView.hierarchy
      .setOverlayImage(
        PaintDrawable().apply {
          shape = RectShape()
          shaderFactory = shaderProvider.shaderFactory
        })

    val actorsAdapter = ActorAdapter(emptyList(), adapterCallbacks.actorCallback)
    Binding.castAndCrewLayout.actorsList.adapter = actorsAdapter

    relatedAdapter = RelatedVideosAdapter(adapterCallbacks.relatedCallback)
    Binding.videosLayout.recycler.adapter = relatedAdapter

    bindVideo(false, videoModel.isSeries())

    TvFocus.schedule(this.view, R.id.video_info_play_button)

  }

  override fun showStringRes(resId: Int) {
    super<VideoInfoCallbacks>.showStringRes(resId)
  }

  /**
   * Failures such as no app handling the trailer URI are caught and printed instead of crashing.
   */
  override fun openTrailer() {
    runCatching {
      startActivity(Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(videoModel.trailer)
      })
    }.onFailure { it.printStackTrace() }
  }

  override fun showMoreVideos(videos: List<VideoModel>?, title: String?) {
    findNavController().navigateToShowMore(
      ShowMorePageDataType.Fixed.VideosList(
        title ?: "", videos ?: emptyList()
      )
    )
  }

  /**
   * A null or blank IMDb link shows a toast instead of opening a viewer.
   */
  override fun openImdb() {
    infoViewModel.currentVideo()?.imdbUrlRef?.takeIf { it.isNotBlank() }?.let {
      startActivity(Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(it)
      })
    } ?: showToast(getString(R.string.imdb_not_available_txt))
  }

  override fun startIdleDownload(displayDownloadButton: DownloadButton) {
    idleDownloadButtonClick(this, videoModel) {
      button(displayDownloadButton)
      onDismiss(CancelDownloadAction(this@VideoInfoFragment))
      onDownloadRequested(DownloadRequestListener(this@VideoInfoFragment))
    }

  }

  /**
   * The open event is always logged, but navigation happens only if the view contains a
   * SimpleDraweeView tagged "VideoThumb", which becomes the shared element.
   */
  override fun openVideoWithThumb(it: VideoModel, view: View?) {
    val ctx = this
    analytics.logVideoOpen(it.nb, "8", 8)
    view?.findViewWithTag<SimpleDraweeView>("VideoThumb")?.let { thumb ->
      val navController = ctx.findNavController()
      val sharedElements = thumb
      val videoModel = it
      navController.navigateToDetails(sharedElements, videoModel)
    }
  }

  override fun showToast(s: String) {
    super<VideoInfoCallbacks>.showToast(s)
  }

  override fun onDownloadClick() = startIdleDownload(Binding.topActionsLayout.downloadButton)

  /**
   * If the button already holds a download item, that download is resumed by id; otherwise the
   * idle download flow starts.
   */
  override fun onDownloadStart() {
    Binding.topActionsLayout.downloadButton.downloadItem?.let { DownloaderHolder.getDownloadManager()?.resume(it.id) }
      ?: onDownloadClick()
  }

  /** The button's secondary role (DownloadButtonClickCoroutine2): a finished download's menu. */
  override fun onDownloadPause() {
    finishedDownloadButtonClick(this, videoModel) {
      button(Binding.topActionsLayout.downloadButton)
      setConfirmAction { playDownloadedVideo(videoModel) }
    }
  }

  /** The button's tertiary role: a paused download resumes. */
  override fun onDownloadDelete(downloadButton: DownloadButton) {
    downloadButton.downloadItem?.let { DownloaderHolder.getPreferences().resume(it.taskId) }
  }

  override fun onRatingClick() = openImdb()

  /**
   * Guests get the login message instead of a subscription change.
   */
  override fun onSubscribeClick() {
    if (infoViewModel.userManagement.isLoggedIn) infoViewModel.toggleSubscription() else showStringRes(R.string.login_message)
  }

  override fun onShowCommentsClick() {
    // The comments sheet receives the current video's nb as its argument.
    CommentsFragment().apply { arguments = bundleOf("VideoIDArg" to videoModel.nb) }.show(childFragmentManager, "comments")
  }

  /**
   * Shares only the display title as plain text through a system chooser with no chooser title.
   */
  override fun onShareClick() {
    startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
      type = "text/plain"
      putExtra(Intent.EXTRA_TEXT, videoModel.displayTitle)
    }, null))
  }

  override fun asDialogHost(): MessageSink {
    return this
  }

  override val viewModelClass: Class<VideoInfoViewModel>
    get() = VideoInfoViewModel::class.java

}
