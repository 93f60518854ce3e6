package cc.evderen.downloader

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The block SetSubtitleFontAction runs in its scope: stores the font in the user's settings row. */
class SaveSubtitleFontBlock(
    private val useCases: SettingsUseCases,
    private val font: AppFont,
    private val userId: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = useCases.settingsDao.setSubtitleFontFamily(font, userId)
}
