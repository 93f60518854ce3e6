/*
 * Implements five unrelated callback interfaces in one class. Each constructor fixes an integer
 * kind and stores one owner object, and each override casts owner to the type it needs. Only
 * onCheckedChanged branches on kind. The other overrides assume the matching constructor was used
 * and would throw ClassCastException otherwise. The class merges video and transcode resources,
 * shows or hides a scroll button, handles theme, gender, tag and language chip groups, names
 * season tabs, and builds hashed file paths.
 */
package cc.evderen.downloader

import android.content.Context
import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.Quality
import cc.evderen.cinemana.domain.models.local.TranscodeFile
import cc.evderen.cinemana.domain.models.local.VideoModel
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.security.MessageDigest
import java.util.Locale
import cc.evderen.downloader.Language as AppLanguage
import cc.evderen.downloader.Theme as AppTheme

// Shared listener implementation; [kind] selects which callback the [owner] serves.
class MultiCallback private constructor(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
) : Any(), ResultCombiner, NestedScrollView.OnScrollChangeListener,
    ChipGroup.OnCheckedChangeListener, TabLayoutMediator.TabConfigurationStrategy, PathFactory {

    /**
     * The constructors set kind as follows: 0 loader, 1 scrolling fragment, 2 scroll host, 3
     * theme, 4 gender, 5 tag, 6 language, 7 pager, 8 context.
     */
    constructor(loader: VideoLoader) : this(0, loader)

    constructor(fragment: ScrollingFragment) : this(1, fragment)

    constructor(host: ScrollHost) : this(2, host)

    constructor(listener: OnThemeSelectedListener?) : this(3, listener)

    constructor(listener: OnGenderSelectedListener?) : this(4, listener)

    constructor(listener: OnTagSelectedListener?) : this(5, listener)

    constructor(listener: OnLanguageSelectedListener?) : this(6, listener)

    constructor(pager: ViewPager2) : this(7, pager)

    constructor(context: Context) : this(8, context)

    override fun apply(
        first: Any,
        second: Any,
    ): Any {
        // Merges a video resource with its transcode list. It fills the srt and vtt subtitles,
        // turns the transcode files into qualities, and stores the result as the loader's current
        // video. If the video data is null, nothing is filled and currentVideo becomes null.
        val loader = owner as VideoLoader
        val videoModel = first as Resource<VideoModel>
        val transcodeFiles = second as Resource<List<TranscodeFile>>
        videoModel.data?.let { v ->
            v.srtSubtitles = loader.subtitlesFor(
                "srt",
                v,
            )
            v.vttSubtitles = loader.subtitlesFor(
                "vtt",
                videoModel.data as VideoModel,
            )
            // A null transcode list gives an empty mutable list rather than null. Two files yield
            // two Quality entries, in the same order.
            v.qualities = transcodeFiles.data?.map {
                Quality(
                    it.resolution,
                    it.name,
                    it.videoUrl,
                )
            }?.toMutableList() ?: arrayListOf()
            // A first actor named nostaff clears the whole actor list. An empty list is left
            // unchanged.
            if (v.actorsInfo.firstOrNull()?.name == "nostaff") {
                v.actorsInfo = emptyList()
            }
        }

        // The status is SUCCESS whatever the statuses of the two input resources were.
        return Resource(
            Resource.Status.SUCCESS,
            videoModel.data,
        ).also {
            loader.currentVideo = it.data
        }
    }

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int,
    ) {
        // The method only acts once the fragment reports that its binding is ready; before that,
        // scroll events are ignored.
        val fragment = owner as ScrollingFragment
        if (fragment.isBindingReady(fragment)) {
            // Show the button while scrolling up below the header, hide it otherwise
            if (oldScrollY > scrollY &&
                scrollY > (fragment.binding!! as ScrollingFragmentBinding).header.anchorView.y + 300
            ) {
                (fragment.binding!! as ScrollingFragmentBinding).scrollButton.show()
                // Returning here stops the hide call below from undoing the show. Example: with
                // the header anchor at y=100, scrolling up from 600 to 500 shows the button,
                // because 500 > 400. Scrolling down, or up to 350, hides it.
                return
            }
            (fragment.binding!! as ScrollingFragmentBinding).scrollButton.hide()
        }
    }

    override fun onCheckedChanged(
        group: ChipGroup,
        checkedId: Int,
    ) {
        // A checkedId of -1 means no chip is checked, and every branch ignores it.
        when (kind) {
            3 -> {
                val listener = owner as OnThemeSelectedListener?
                if (checkedId != -1) {
                    // Any checked id other than the dark chip selects Light.
                    val theme = if (checkedId == R.id.theme_chip_dark) AppTheme.Dark else AppTheme.Light
                    if (listener != null) {
                        // The listener is cast to the concrete handler to reach its view model, so
                        // any other implementation throws ClassCastException.
                        val viewModel = (listener as SettingsListeners.ThemeHandler).viewModel
                        viewModel.launchTask(ApplyThemeTask(theme, viewModel, null))
                    }
                }
            }
            4 -> {
                val listener = owner as OnGenderSelectedListener?
                if (checkedId != -1 && listener != null) {
                    // Any chip other than the male chip maps to FEMALE.
                    val gender = if (checkedId == R.id.gender_chip_male) "MALE" else "FEMALE"
                    val viewModel = (listener as ProfileListeners.GenderHandler).viewModel
                    viewModel.gender.value = gender
                }
            }
            5 -> {
                val listener = owner as OnTagSelectedListener?
                if (checkedId != -1) {
                    val chip = group.findViewById<Chip>(checkedId)
                    if (listener != null) {
                        // A missing chip or a tag that is not a String falls back to the tag "0".
                        val tag = chip?.tag as? String ?: "0"
                        val viewModel = (listener as FilterListeners.TagHandler).viewModel
                        viewModel.launchTask(SelectTagTask(viewModel, tag, null))
                    }
                }
            }
            else -> {
                // Kind 6 lands here, and so does any kind not matched above.
                val listener = owner as OnLanguageSelectedListener?
                if (checkedId != -1) {
                    // Only the Arabic chip selects Arabic; every other id selects English.
                    val language = when (checkedId) {
                        R.id.language_chip_arabic -> AppLanguage.Arabic
                        else -> AppLanguage.English
                    }
                    if (listener != null) {
                        val viewModel = (listener as SettingsListeners.LanguageHandler).viewModel
                        // Choosing the language that is already current does nothing, so the
                        // screen is not recreated.
                        if (language.code != viewModel.settingsUseCase.currentSettings().language.code) {
                            val useCase = viewModel.settingsUseCase
                            val preferences = useCase.preferences
                            val code = language.code
                            // The stored preference counts as ar when it is absent, and it is
                            // rewritten only when it differs from the new code.
                            val saved = preferences.prefs.getString("key_app_language", "ar")
                            if ((saved ?: "ar") != code) {
                                preferences.editor.putString("key_app_language", code).apply()
                            }
                            // The locale is switched first, then the setting is saved in a
                            // global-scope coroutine, and finally the screen is recreated.
                            LocaleManager.getInstance().setLanguage(language.code)
                            CoroutineLauncher.launchDefault(
                                AppGlobalScope.instance,
                                null,
                                0,
                                SaveLanguageTask(useCase, language, null),
                                3,
                                null,
                            )
                            viewModel.actions().recreateScreen()
                        }
                    }
                }
            }
        }
    }

    override fun onConfigureTab(
        tab: TabLayout.Tab,
        position: Int,
    ) {
        // Each tab title is the season string, a space, and the one-based position. Position 0
        // gives the season text followed by 1.
        val pager = owner as ViewPager2
        tab.setText(
            buildString {
                append(
                    pager.context?.getString(R.string.txt_season),
                )
                append(' ').append(position + 1)
            },
        )
    }

    // Builds a file path from the md5 of the given name plus a random number
    override fun create(prefix: String?): String {
        // Hashes the prefix plus a random double with MD5 into 32 lowercase hex characters under
        // the app's files directory. Repeated calls with the same prefix therefore give different
        // paths. A null prefix is hashed as the text null.
        val context = owner as Context
        return "${context.filesDir.absolutePath}/${
            runCatching {
                MessageDigest.getInstance("md5").digest("$prefix${Math.random()}".toByteArray())
                    .joinToString("") {
                        "%02X".format(it)
                    }.lowercase(Locale.ENGLISH)
            }.getOrNull() ?: ""
        }"
    }
}
