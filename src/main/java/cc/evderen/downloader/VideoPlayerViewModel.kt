/*
 * Drives the video player screen: it keeps the player's state in LiveData fields, fills a
 * VideoModel with subtitle paths and quality choices from transcode files, builds ExoPlayer
 * subtitle entries, formats duration and progress, and stores history, watch progress and subtitle
 * settings. Writes go through UserActionsUseCases and AppSettings inside coroutineScope jobs. A
 * guest's history goes to the local DAOs, while a logged-in user's goes through the API and is
 * then passed through HistoryInsertFunction. Settings readers call currentConfig on each access
 * instead of caching a value.
 */
package cc.evderen.downloader

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import cc.evderen.cinemana.data.db.settings.AppSettingsEntity
import cc.evderen.cinemana.domain.models.local.Quality
import cc.evderen.cinemana.domain.models.local.Subtitle
import cc.evderen.cinemana.domain.models.local.TranscodeFile
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.user.LogoutResponse
import cc.evderen.usermanagement.UserManagement
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Objects

class VideoPlayerViewModel(
    val prefsManager: AppPreferences,
    val videoInfoUseCases: VideoInfoUseCases,
    val progressiveMediaSourceFactory: MediaSourceFactory,
    val settings: AppSettings,
    var trackSelector: DefaultTrackSelector,
    var player: SimpleExoPlayer,
    var userManagement: UserManagement,
    var weakContext: WeakReference<Context>,
    val userActionsUseCases: UserActionsUseCases
) : ViewModelStore<PlayerNavigator?>() {

    /**
     * Nbs that addToHistory has already claimed in this view model; coroutines may reach it from
     * other threads, so this class changes it only inside synchronized(historyNbs).
     */
    var historyNbs: MutableList<String> = ArrayList()
    /**
     * Joins a VideoModel resource with its transcode-file resource into one VideoModel; assigned
     * in init.
     */
    val combiner: Combiner<Resource<VideoModel>, Resource<List<TranscodeFile>>, VideoModel>
    var retryCount = 0
    var isPrepared = false
    var isBuffering = MutableLiveData(false)
    var isSeeking = MutableLiveData(false)
    /**
     * Text shown before the first updateProgress; the same "00:00" is its fallback when no
     * duration is known.
     */
    var currentTimeText = MutableLiveData<String>("00:00")
    var durationText = MutableLiveData<String>("00:00")
    /**
     * Last known playback position; saveWatchProgress uses it as the default when no position is
     * passed.
     */
    var currentPosition = MutableLiveData<Long>(0L)
    val isFullscreen = MutableLiveData(false)
    var isControlsVisible = MutableLiveData(false)
    val videoModel = MutableLiveData<VideoModel?>()
    val trackList = MutableLiveData<List<Episode>>(ArrayList())
    val trackGroups = MutableLiveData(SeasonMap<String, List<Episode>>())
    val isMuted = MutableLiveData(false)
    var isPlaying = MutableLiveData(true)
    var positionMs = MutableLiveData(0L)
    val progressMs = MutableLiveData(0L)
    val isLive = MutableLiveData(false)
    /**
     * Holds 0.0 only until init sets it to 1.0.
     */
    var playbackSpeed = 0.0f
    val isEpisodesPanelShown = MutableLiveData(false)
    val keepControllerVisible = MutableLiveData(false)
    val hasNextEpisode = MutableLiveData(false)
    val hasPreviousEpisode = MutableLiveData(false)

    init {
        combiner = object : Combiner<Resource<VideoModel>, Resource<List<TranscodeFile>>, VideoModel> {
            // initial.data must be non-null or combine throws NullPointerException; a missing
            // transcode list only leaves qualities empty.
            override fun combine(initial: Resource<VideoModel>, data: Resource<List<TranscodeFile>>): VideoModel = this@VideoPlayerViewModel.attachSubtitlesAndQualities(initial.data!!, data.data)
        }

        val initialModel = videoModel.value
        val loadingNbs = initialModel?.nb
        if (loadingNbs != null) {
            coroutineScope.launch {
                if (this@VideoPlayerViewModel.userActionsUseCases.isVideoStatusSaved(loadingNbs)) {
                    val currentModel = this@VideoPlayerViewModel.videoModel.value
                    if (currentModel != null) {
                        val currentNbs = currentModel.nb
                        if (currentNbs != null) {
                            synchronized(this@VideoPlayerViewModel.historyNbs) { this@VideoPlayerViewModel.historyNbs.add(currentNbs) }
                        }
                    }
                }
            }
        }
        this.playbackSpeed = 1.0f
    }

    /**
     * Reads videoModel on the calling thread, then in a coroutine claims the nb in historyNbs and,
     * if no status is saved for it, records the view. Once an nb is in historyNbs, later calls
     * skip it even if the first save failed, so each video is sent at most once per view model.
     */
    fun addToHistory() {
        val currentModel = videoModel.value
        if (currentModel != null) {
            coroutineScope.launch {
                val nbs = currentModel.nb
                // The contains check and the add run under one lock, so two concurrent calls
                // cannot both see the same nb as new.
                val isNew = synchronized(historyNbs) { if (historyNbs.contains(nbs)) false else historyNbs.add(nbs) }
                if (isNew && !userActionsUseCases.isVideoStatusSaved(nbs)) {
                    val v = userActionsUseCases
                    Objects.requireNonNull(v)
                    val mapHistory = v.modelMapper.toEntity(currentModel)
                    // For a guest, the video row and its status are written straight to local
                    // storage and flowx stays null, so no request is made; for a logged-in user,
                    // the API reply is mapped and then passed through HistoryInsertFunction.
                    val flowx = if (!v.userManagement.isLoggedIn) {
                        v.insertVideoWithStatus(mapHistory)
                        v.videoStatusDao.saveStatus(mapHistory.nb)
                        null
                    } else {
                        v.apiServices.addToHistory(
                            v.userManagement.getUserId(),
                            currentModel.nb,
                            "1"
                        )
                            .map(ModelMapperFunction<LogoutResponse>(v.modelMapper, 8))
                            .flatMap(
                                HistoryInsertFunction(
                                    v,
                                    mapHistory,
                                    1
                                )
                            ).let(v::toResponseFlow)
                    }
                    // Only the logged-in flow is subscribed; its result is ignored and errors go
                    // to Logs.logE.
                    flowx?.let { this@VideoPlayerViewModel.subscribeWithLoading(it, { _ -> }, Logs::logE) }
                }
            }
        }
    }

    /**
     * Fills the given model in place and returns the same instance. Both subtitle paths come from
     * findSubtitleUrl, and qualities follow the order of transcodeFiles, where null gives an empty
     * list. actorsType is set only when the first actor entry has type "nostaff". For example, two
     * transcode files give two Quality entries, each copying the file's resolution, name and URL.
     */
    fun attachSubtitlesAndQualities(response: VideoModel, transcodeFiles: List<TranscodeFile>?): VideoModel {
        response.arTranslationFilePath = findSubtitleUrl("srt", response)
        response.arTranslationFilePathVTT = findSubtitleUrl("vtt", response)
        val qualities: MutableList<Quality> = ArrayList()
        if (transcodeFiles != null) {
            for (transcodeFile in transcodeFiles) {
                qualities.add(
                    Quality(
                        transcodeFile.resolution,
                        transcodeFile.name,
                        transcodeFile.videoUrl
                    )
                )
            }
        }
        response.qualities = qualities
        if (response.actorsInfo.isNotEmpty() && response.actorsInfo[0].type == "nostaff") {
            response.actorsType = ActorType
        }
        return response
    }

    /**
     * Both read currentConfig on every access, so they reflect the latest loaded settings.
     */
    val seekPeriod: Int get() = this.settings.currentConfig().seekPeriod
    fun isSubtitlesEnabled(): Boolean = this.settings.currentConfig().showSubtitles

    /**
     * After this, weakContext.get() returns null for any later reader.
     */
    public override fun onCleared() {
        weakContext.clear()
        super.onCleared()
    }

    fun getPlayerSettings(): AppSettingsEntity = settings.currentConfig()

    /**
     * Returns the file of the first subtitle whose type is "ar" and whose extention equals the
     * given extension; subtitles of other types are skipped. A null model, no subtitles or no
     * match all give the fixed loading-image URL, so callers never get null. For example,
     * subtitles (en, srt), (ar, vtt), (ar, srt) searched with "srt" give the third file.
     */
    fun findSubtitleUrl(extension: String, model: VideoModel?): String {
        val list = model?.subtitles ?: ArrayList()
        for (subtitle in list) {
            if (subtitle.type != "ar") continue
            if (subtitle.extention == extension) return subtitle.file
        }
        return "https://media.example/defaultImages/loading.gif"
    }

    /**
     * Builds one MediaItem.Subtitle for each validSubtitles entry, in order, and passes the
     * subtitle's type as its language.
     */
    val subtitleConfigs: MutableList<MediaItem.Subtitle> get() {
        val collectionSizeOrDefault = validSubtitles
        val destination = ArrayList<MediaItem.Subtitle>(collectionSizeOrDefault.size)
        for (subtitle in collectionSizeOrDefault) {
            // Type "sp" wins over extension, so an "sp" file with extention vtt still gets
            // text/x-ssa; anything that is neither sp nor vtt is treated as SubRip.
            val mime = if (subtitle.type == "sp") "text/x-ssa"
            else if (subtitle.extention == "vtt") "text/vtt"
            else "application/x-subrip"
            val uri = Uri.parse(subtitle.file)
            val type = subtitle.type
            destination.add(MediaItem.Subtitle(uri, mime, type, 1))
        }
        return destination.toMutableList()
    }

    /**
     * Filters the current model's subtitles; with no model or no subtitles it returns a new empty
     * list.
     */
    val validSubtitles: MutableList<Subtitle> get() {
        val subtitles = videoModel.value?.subtitles
        var list: MutableList<Subtitle>? = null
        if (subtitles != null) {
            val collection: MutableList<Subtitle> = ArrayList()
            for (subtitle in subtitles) {
                // Drops entries with no file, and drops vtt entries unless their name is "file".
                // For example, (name "ar", vtt) is dropped, while (name "file", vtt) and (name
                // "ar", srt) are kept when they have a file.
                if (((subtitle.name != "file") && (subtitle.extention == "vtt")) || subtitle.file.isNullOrEmpty()) continue
                collection.add(subtitle)
            }
            list = collection.toMutableList()
        }
        return list ?: ArrayList()
    }

    val videoScaleMode: Int get() {
        val sp = prefsManager
        // Read from SharedPreferences on each access; gives 0 when the key was never stored.
        return sp.sharedPreferences.getInt("key_video_scale_mode", 0)
    }

    /**
     * Sets durationText and progressMs from the player and the model. It reads the player
     * directly, so it belongs on the thread that owns the player.
     */
    fun updateProgress() {
        val contentPosition = player.getContentPosition()
        val info = videoModel.value
        var durationMs: Long? = null
        if (info != null) {
            val lengthStr = info.duration
            if (lengthStr != null) {
                // The model's duration is a seconds string, and the fraction is cut before
                // scaling: "90.5" gives 90, then 90000 ms. A non-number leaves durationMs null.
                val length = lengthStr.toFloatOrNull()
                if (length != null) {
                    durationMs = 1000 * length.toLong()
                }
            }
        }
        // C.TIME_UNSET means the player has no value yet; fall back to the model's duration
        val playerDuration = player.getDuration()
        val finalDuration = if (playerDuration != C.TIME_UNSET) playerDuration else durationMs
        // With neither duration known, the text stays "00:00".
        durationText.setValue(if (finalDuration != null) TimeFormatter.format(finalDuration) else "00:00")
        progressMs.setValue(if (contentPosition == 0L || contentPosition == C.TIME_UNSET) durationMs else contentPosition)
    }

    /**
     * Writes the video row with its status first, then the progress, both in one background job;
     * the returned Job lets callers wait for the write or cancel it.
     */
    fun setVideoProgress(videoModel: VideoModel, progress: Long): Job = coroutineScope.launch {
        val v = userActionsUseCases
        val mapInsert = v.modelMapper.toEntity(videoModel)
        v.insertVideoWithStatus(mapInsert)
        v.videoStatusDao.updateProgress(videoModel.nb, progress)
    }

    /** The same data under the names the player view and its controller use. */
    val currentVideo get() = videoModel
    val episodes get() = trackList
    val seasons get() = trackGroups
    val historyVideoIds get() = historyNbs
    val preferences get() = prefsManager
    val userSession get() = userManagement
    val mediaSourceFactory get() = progressiveMediaSourceFactory
    val videoFilesZipper get() = combiner
    val backgroundScope get() = coroutineScope
    /**
     * Created on first access and reused afterwards.
     */
    val episodeRepository by lazy { EpisodesRepository(videoInfoUseCases) }

    /**
     * runAsync and launchInBackground do the same thing: both launch block in coroutineScope.
     */
    fun runAsync(block: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(block = block)

    fun launchInBackground(block: suspend CoroutineScope.() -> Unit): Job = coroutineScope.launch(block = block)

    /**
     * Stores where the given video stands now. Without a position, the last tick's position is
     * stored: callers on a background thread may not read the player.
     */
    fun saveWatchProgress(videoModel: VideoModel, progress: Long = currentPosition.value ?: 0L): Job =
        setVideoProgress(videoModel, progress)

    /** A freshly fetched episode gets its subtitle URLs and qualities the same way the first video did. */
    fun updateQualities(videoModel: VideoModel, transcodeFiles: List<TranscodeFile>?): VideoModel =
        attachSubtitlesAndQualities(videoModel, transcodeFiles)

    /** Resumes the current video where it was left: the stored progress is read off the main thread. */
    suspend fun seekToSavedPosition() {
        // With no current video or no nb, there is nothing to resume.
        val nb = videoModel.value?.nb ?: return
        // No status row, or no stored progress, counts as 0.
        val progress = withContext(Dispatchers.IO) { userActionsUseCases.videoStatusDao.getStatus(nb)?.progress } ?: 0L
        // Only a positive position seeks. withContext returns to the caller's dispatcher first, so
        // seekTo runs there, not on IO.
        if (progress > 0L) player.seekTo(progress)
    }

    /** Runs a user action (history, watched) off the main thread; its result and errors go to the callbacks. */
    fun <T> userManagementCall(single: Single<Resource<T>>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
        single.subscribeWithCallbacks(onSuccess, onError)
    }

    /** The stored subtitle size as a preset; a size matching none counts as Normal. */
    fun subtitleScale(): ScaleMode =
        ScaleMode.values().firstOrNull { it.multiplier == settings.subtitleSettings().subtitleFontScale.scale } ?: ScaleMode.Normal

    /**
     * Stores the preset's multiplier; subtitleScale maps it back by exact match, so saving Normal
     * reads back as Normal.
     */
    suspend fun saveSubtitleScale(scaleMode: ScaleMode) =
        SetSubtitleFontScaleContinuation(this, SubtitleFontScale(scaleMode.multiplier)).invoke()

    suspend fun saveSubtitleEnabled(enabled: Boolean) {
        // coroutineScope waits for the action and any children it starts, so refresh runs only
        // after the action has finished.
        kotlinx.coroutines.coroutineScope { SetShowSubtitlesAction(this@VideoPlayerViewModel, enabled).invoke(this) }
        settings.refresh()
    }

    suspend fun saveSeekPeriod(seconds: Int) = settings.saveSeekPeriod(seconds)
}
