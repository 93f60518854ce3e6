package cc.evderen.downloader

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The subtitle style screen's view model: each choice is saved in the signed-in user's settings row. */
class SubtitlesSettingsViewModel(val appSettings: AppSettings, private val context: Context) : ViewModel() {
    val settings = SubtitleSettingsAccess(appSettings)

    /** The stored style, sent again on each change. */
    val subtitleSettings: Flow<SubtitlesSettings> = appSettings.settingsFlow.map { it.subtitlesSettings }

    /** The stored style, for the page's labels (bound by the layout). */
    val look: LiveData<SubtitlesSettings> = MutableLiveData(appSettings.subtitleSettings()).also { look ->
        viewModelScope.launch { subtitleSettings.collect { look.value = it } }
    }

    val state: StateFlow<SubtitlesSettings> = subtitleSettings.stateIn(viewModelScope, SharingStarted.Eagerly, appSettings.subtitleSettings())

    val settingsState = SubtitleSettingsState(appSettings)

    /** The preview's style: colours, edge and the font file of the stored style. */
    fun getSubtitleLook(value: SubtitlesSettings): CaptionStyleCompat = CaptionStyleCompat(
        value.subtitleColor, value.subtitleBackgroundColor, Color.TRANSPARENT, value.subtitleEdge.typeId, value.subtitleEdgeColor,
        runCatching { Typeface.createFromAsset(context.assets, value.subtitleFontFamily.path) }.getOrNull(),
    )

    fun setFont(name: String) = save { dao, user -> dao.setSubtitleFontFamily(AppFont.ALL_FONTS.first { it.name == name }, user) }

    fun setSubtitleSize(size: SubtitleSize) = save { dao, user -> dao.setSubtitleFontScale(SubtitleFontScale(size.scale), user) }

    fun setTextColor(color: Int) = save { _, user -> SubtitleColorSaveCoroutine(appSettings.useCases, color, user).save() }

    fun setEdgeColor(color: Int) = save { dao, user -> dao.setSubtitleEdgeColor(color, user) }

    fun setBackColor(color: Int) = save { dao, user -> dao.setSubtitleBackgroundColor(color, user) }

    fun setEdgeType(type: SubtitleEdgeType) = save { _, _ -> setSubtitleEdgeType(type.shadowType) }

    /** Every subtitle choice back to the default style. */
    fun resetSettings() = save { dao, user ->
        val defaults = SubtitlesSettings()
        dao.setSubtitleColor(defaults.subtitleColor, user)
        dao.setSubtitleEdgeColor(defaults.subtitleEdgeColor, user)
        dao.setSubtitleBackgroundColor(defaults.subtitleBackgroundColor, user)
        dao.setSubtitleEdge(defaults.subtitleEdge, user)
        dao.setSubtitleFontScale(defaults.subtitleFontScale, user)
        dao.setSubtitleFontFamily(defaults.subtitleFontFamily, user)
    }

    private fun save(block: suspend (SettingsDao, String) -> Unit) {
        viewModelScope.launch {
            block(appSettings.useCases.settingsDao, appSettings.currentUserId())
            appSettings.reload()
        }
    }
}

/** The stored subtitle style, read from the settings table. */
class SubtitleSettingsState(private val appSettings: AppSettings) {
    suspend fun current(): SubtitleSettingsSnapshot =
        SubtitleSettingsSnapshot(appSettings.useCases.loadSettings(appSettings.currentUserId()).subtitlesSettings)
}

/** Where the subtitle choices go: the store, under the key of the current user's settings row. */
class SubtitleSettingsAccess(private val appSettings: AppSettings) {
    val store = SubtitleSettingsStore(appSettings)

    fun currentKey(): String = appSettings.currentUserId()
}

/** Saves subtitle choices in the settings table, then publishes the changed row. */
class SubtitleSettingsStore(private val appSettings: AppSettings) {
    suspend fun saveEdgeType(type: ShadowType, userId: String) {
        appSettings.useCases.settingsDao.setSubtitleEdge(type, userId)
        appSettings.refresh()
    }
}
