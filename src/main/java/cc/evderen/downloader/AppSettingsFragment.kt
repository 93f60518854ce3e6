/*
 * The view model's config fills the language and seek-period labels when the view is made, and
 * each row is wired to its chooser. Language and seek period open single-choice dialogs, and the
 * pick is stored through the view model in the fragment's lifecycle scope. The theme chips save
 * through MultiCallback. Clearing the history runs on the IO dispatcher, and its dialog is shown
 * only after that finishes.
 */
package cc.evderen.downloader

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import cc.evderen.cinemana.R
import cc.evderen.cinemana.ui.home_activity.HomeActivity
import cc.evderen.cinemana.ui.settings.SettingsActivity
import com.google.android.material.chip.ChipGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The app settings page (6103): language, theme, the player's seek period, the subtitle style page and clearing
 * the search history. A new language restarts the app at the home screen, so every screen takes it.
 */
class AppSettingsFragment : BaseFragment2<FragmentAppSettingsBinding, AppSettingsViewModel>(R.layout.fragment_app_settings) {
    override val viewModelClass: Class<AppSettingsViewModel> get() = AppSettingsViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the language and seek-period labels are set here; showTheme shows the theme through
        // its chips.
        showValues(view)
        view.findViewById<View>(R.id.app_settings_language).setOnClickListener { chooseLanguage() }
        view.findViewById<View>(R.id.app_settings_seek_period).setOnClickListener { chooseSeekPeriod() }
        showTheme(view)
        view.findViewById<View>(R.id.app_settings_subtitles).setOnClickListener { findNavController().navigate(SettingsActivity.SUBTITLES) }
        view.findViewById<View>(R.id.app_settings_clear_history).setOnClickListener {
            lifecycleScope.launch {
                // The history is cleared off the main thread. The dialog is shown only after that
                // call returns, back on the main thread.
                withContext(Dispatchers.IO) { viewModel.clearSearchHistory() }
                showClearHistoryDialog(this@AppSettingsFragment)(this)
            }
        }
    }

    private fun showValues(view: View) {
        val config = viewModel.config
        view.findViewById<TextView>(R.id.app_settings_language_value).text =
            getString(if (config.language == Language.English) R.string.language_english_txt else R.string.language_arabic_txt)
        view.findViewById<TextView>(R.id.app_settings_seek_period_value).text =
            resources.getQuantityString(R.plurals.duration_seconds, config.seekPeriod, config.seekPeriod)
    }

    /** The chosen theme's chip is checked; picking a chip keeps and applies its theme (MultiCallback's theme kind). */
    private fun showTheme(view: View) {
        val chips = view.findViewById<ChipGroup>(R.id.app_settings_theme)
        // When AppThemes has no chosen theme, no chip is checked.
        AppThemes.chosen(requireContext())?.let { chips.check(if (it == Theme.Dark) R.id.theme_chip_dark else R.id.theme_chip_light) }
        chips.setOnCheckedChangeListener(MultiCallback(object : SettingsListeners.ThemeHandler {
            override val viewModel: TaskRunner get() = this@AppSettingsFragment.viewModel
        }))
    }

    private fun chooseLanguage() {
        val languages = listOf(Language.Arabic, Language.English)
        val titles = arrayOf(getString(R.string.language_arabic_txt), getString(R.string.language_english_txt))
        // The checked item is the current language's index in languages, so languages must keep
        // the same order as titles. A language missing from the list gives -1, and then nothing is
        // checked.
        AlertDialog.Builder(requireContext()).setTitle(R.string.settings_language_txt)
            .setSingleChoiceItems(titles, languages.indexOf(viewModel.config.language)) { dialog, which ->
                dialog.dismiss()
                lifecycleScope.launch {
                    viewModel.setLanguage(languages[which])
                    // NEW_TASK with CLEAR_TASK drops every open activity, so no screen keeps the
                    // old locale. Finishing this activity follows.
                    startActivity(Intent(requireContext(), HomeActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    requireActivity().finish()
                }
            }.show()
    }

    private fun chooseSeekPeriod() {
        val titles = SEEK_PERIODS.map { resources.getQuantityString(R.plurals.duration_seconds, it, it) }.toTypedArray()
        // As with languages, a stored period outside SEEK_PERIODS (for example 20) gives index -1,
        // and no item is checked.
        AlertDialog.Builder(requireContext()).setTitle(R.string.seek_period_txt)
            .setSingleChoiceItems(titles, SEEK_PERIODS.indexOf(viewModel.config.seekPeriod)) { dialog, which ->
                dialog.dismiss()
                lifecycleScope.launch {
                    viewModel.setSeekPeriod(SEEK_PERIODS[which])
                    // The view may be gone by the time the save returns, so the labels are
                    // refreshed only while the view exists.
                    view?.let(::showValues)
                }
            }.show()
    }

    companion object {
        /** The periods the player's settings offer too. */
        private val SEEK_PERIODS = listOf(5, 10, 15, 30)
    }
}
