/*
 * The owners MultiCallback serves, one per kind, with the members its callbacks use: the video
 * loader that joins a video with its transcode files (0), the details page's scroll button (1),
 * the settings/profile/filter chip groups (3 to 6) and the download file paths (8).
 */
package cc.evderen.downloader

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import cc.evderen.cinemana.domain.models.local.Subtitle
import cc.evderen.cinemana.domain.models.local.VideoModel
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/** Joins a video resource with its transcode files' resource. */
typealias ResultCombiner = BiFunction<Any, Any, Any>

/** Makes a fresh file path from a name. */
interface PathFactory {
    fun create(prefix: String?): String
}

/** Loads a video with its subtitles and qualities; keeps the last joined one. */
interface VideoLoader {
    fun subtitlesFor(extension: String, video: VideoModel): List<Subtitle>
    var currentVideo: VideoModel?
}

/** The video's subtitles of one file type, read from and written into its subtitle list. */
private fun VideoModel.setSubtitlesOf(extension: String, value: List<Subtitle>) {
    val kept = subtitles.filter { it.extention != extension }
    subtitles = (kept + value).toMutableList()
}

var VideoModel.srtSubtitles: List<Subtitle>
    get() = subtitles.filter { it.extention == "srt" }
    set(value) = setSubtitlesOf("srt", value)

var VideoModel.vttSubtitles: List<Subtitle>
    get() = subtitles.filter { it.extention == "vtt" }
    set(value) = setSubtitlesOf("vtt", value)

/** The details page shows its scroll button while the user scrolls back up past its header. */
typealias ScrollingFragment = VideoInfoFragment
typealias ScrollingFragmentBinding = DataBindingBase

interface ScrollHost

interface OnThemeSelectedListener
interface OnGenderSelectedListener
interface OnTagSelectedListener
interface OnLanguageSelectedListener

/** Work a chip starts: applying a theme, a filter tag or a language. */
interface ChipTask {
    suspend fun run()
}

/** A view model that runs a chip's task in its own scope. */
interface TaskRunner {
    fun launchTask(task: ChipTask)
}

/** What the language chips read and write: the current settings and the stored preference. */
interface LanguageSettingsSource {
    fun currentSettings(): CurrentSettings
    val preferences: AppPreferences
    suspend fun saveLanguage(language: Language)
}

class CurrentSettings(val language: Language)

interface ScreenActions {
    fun recreateScreen()
}

interface LanguageSettingsModel {
    val settingsUseCase: LanguageSettingsSource
    fun actions(): ScreenActions
}

interface TagFilterModel : TaskRunner {
    fun selectTag(tag: String)
}

interface SettingsListeners {
    interface ThemeHandler : OnThemeSelectedListener {
        val viewModel: TaskRunner
    }

    interface LanguageHandler : OnLanguageSelectedListener {
        val viewModel: LanguageSettingsModel
    }
}

interface ProfileListeners {
    interface GenderHandler : OnGenderSelectedListener {
        val viewModel: ProfileGender
    }
}

interface ProfileGender {
    val gender: MutableLiveData<String>
}

interface FilterListeners {
    interface TagHandler : OnTagSelectedListener {
        val viewModel: TagFilterModel
    }
}

/** Keeps the picked theme where the runner stores themes, else applies it to the app now (dark or light night mode). */
class ApplyThemeTask(private val theme: Theme, private val runner: TaskRunner, continuation: Continuation<Unit>?) :
    ChipTask {
    override suspend fun run() {
        // A runner that stores themes keeps it; the app's start applies it (AppThemes.applyChosen).
        (runner as? ThemeStore)?.let { return it.saveTheme(theme) }
        AppCompatDelegate.setDefaultNightMode(
            if (theme == Theme.Dark) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }
}

class SelectTagTask(private val model: TagFilterModel, private val tag: String, continuation: Continuation<Unit>?) :
    ChipTask {
    override suspend fun run() = model.selectTag(tag)
}

class SaveLanguageTask(private val source: LanguageSettingsSource, private val language: Language, continuation: Continuation<Unit>?) :
    ChipTask {
    override suspend fun run() = source.saveLanguage(language)
}

/** The app-wide scope for work that outlives a screen. */
object AppGlobalScope {
    val instance: CoroutineScope get() = GlobalScope
}

object CoroutineLauncher {
    /** launch with its defaults: the scope's context, started at once. */
    fun launchDefault(scope: CoroutineScope, context: Any?, start: Int, task: ChipTask, mask: Int, marker: Any?) =
        scope.launch { task.run() }
}
