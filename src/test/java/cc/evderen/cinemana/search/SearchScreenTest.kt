/*
 * Drives the search tab end to end under Robolectric, against a stub server whose page size is set
 * to four through a system property. Each test starts the home activity, opens the tab with
 * openSearch, types a word and polls with AppScreens.runUntil until the visible result lists hold
 * the expected English titles. shownLists walks the view tree under the pager and keeps only
 * visible lists, and shownTitles reduces them to a set. openFilter and findFragment walk the
 * fragment managers to reach the filter sheet, whose binding the tests then set directly. The
 * parental level and the subtitle switch are changed through AppSettings rather than through the
 * UI.
 */
package cc.evderen.cinemana.search

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.ui.home_fragment.WideVerticalVideosView
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.cinemana.ui.settings.SettingsActivity
import cc.evderen.downloader.AdvancedSearchFilterFragment
import cc.evderen.downloader.AppSettings
import cc.evderen.downloader.ParentalLevel
import androidx.test.platform.app.InstrumentationRegistry
import kotlinx.coroutines.runBlocking
import cc.evderen.downloader.DialogAdvancedSearchFilterBinding
import com.google.android.material.tabs.TabLayout
import com.skydoves.powerspinner.PowerSpinnerView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The search tab, from the app's start: typing, the result tabs, the filter sheet, no results, recents, paging. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    /** Four titles a page, so a search for a common word spans pages. */
    @get:Rule
    val server: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // The RuleChain makes this the outer rule, so the property is set before StubServerRule
        // starts and is still set until after it stops.
        override fun before() {
            System.setProperty("stubserver.pageSize", "4")
        }

        override fun after() {
            // Cleared so that later test classes in the same JVM do not inherit the four-item page
            // size.
            System.clearProperty("stubserver.pageSize")
        }
    }).around(StubServerRule())

    /**
     * Robolectric's application for the running test, cast to the app class so its providers and
     * package manager can be used.
     */
    private val app = RuntimeEnvironment.getApplication() as CinemanaApplication

    /** Starts the app and taps the search tab; gives the home activity. */
    private fun openSearch(): Activity {
        val home = AppScreens.startHome()
        // The bottom navigation item is waited for before it is clicked, because startHome's
        // result is used straight away.
        assertTrue(AppScreens.runUntil { home.findViewById<View>(R.id.navigation_search) != null })
        home.findViewById<View>(R.id.navigation_search).performClick()
        // isShown is true only when the view and all its ancestors are visible, so this waits
        // until the search screen is actually on screen and not just inflated.
        assertTrue("no search box", AppScreens.runUntil { home.findViewById<SearchView>(R.id.search_view)?.isShown == true })
        return home
    }

    /** Types the word into the search box, as the keyboard does (the search runs once typing pauses). */
    private fun type(home: Activity, word: String) {
        // Passing false for submit changes only the query text, so any search comes from the
        // text-change path and never from a submit.
        home.findViewById<SearchView>(R.id.search_view).setQuery(word, false)
    }

    private fun selectTab(home: Activity, index: Int) {
        val tabs = home.findViewById<TabLayout>(R.id.search_tabs)
        // The indices follow the tab order the tests rely on: 0 is all, 1 is movies and 2 is
        // series.
        tabs.getTabAt(index)!!.view.performClick()
        AppScreens.runUntil { tabs.selectedTabPosition == index }
    }

    /** The shown lists of results on the pager's current page. */
    private fun shownLists(home: Activity): List<RecyclerView> {
        // The result is rebuilt on every call, so each runUntil poll sees the current tree.
        val out = ArrayList<RecyclerView>()
        fun walk(v: View) {
            // Hidden subtrees are skipped as a whole, so lists on pager pages that are not shown
            // never count.
            if (!v.isShown) return
            // Only lists backed by WideVideosAdapter are collected, so other RecyclerViews under
            // the pager are ignored.
            if (v is RecyclerView && v.adapter is WideVerticalVideosView.WideVideosAdapter) out.add(v)
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(home.findViewById(R.id.search_view_pager))
        return out
    }

    /** The (English) titles the shown result lists hold. */
    private fun shownTitles(home: Activity): Set<String> =
        shownLists(home).flatMap { (it.adapter as WideVerticalVideosView.WideVideosAdapter).videos.map { v -> v.enTitle } }.toSet()

    @Test
    fun typingAWordListsItsMoviesAndSeriesInTheirTabs() {
        val home = openSearch()
        type(home, "quarter")
        assertTrue("series result not listed", AppScreens.runUntil { "The Quiet Quarter" in shownTitles(home) })
        // Replacing the query with a common word matches titles of both kinds, so the checks below
        // can tell the tabs apart.
        type(home, "the")
        // All: movies and series.
        assertTrue(AppScreens.runUntil { shownTitles(home).containsAll(listOf("The Salt Road", "The Quiet Quarter")) })
        // Movies only.
        selectTab(home, 1)
        // Both conditions are tested in the same poll, so this passes only once the movie page has
        // replaced the mixed list.
        assertTrue(AppScreens.runUntil { "The Salt Road" in shownTitles(home) && "The Quiet Quarter" !in shownTitles(home) })
        // Series only.
        selectTab(home, 2)
        assertTrue(AppScreens.runUntil { "The Quiet Quarter" in shownTitles(home) && "The Salt Road" !in shownTitles(home) })
    }

    @Test
    fun aGenreAndAYearRangeNarrowTheList() {
        val home = openSearch() as FragmentActivity
        type(home, "the")
        assertTrue(AppScreens.runUntil { shownTitles(home).containsAll(listOf("The Salt Road", "The Quiet Quarter")) })

        val sheet = openFilter(home)
        // Opening the sheet searches again with the filter as it was: its answers land before the filter changes.
        assertTrue(AppScreens.runUntil { AppScreens.answered("api/android/search") >= 4 })
        // binding is not typed as the dialog's binding class, so it is cast before its controls
        // are reached.
        val filter = sheet.binding!! as DialogAdvancedSearchFilterBinding
        // Drama, 2020 to 2024.
        choose(filter.typePicker, "Drama", "دراما")
        // The picker's value is an index into displayedValues, so the year label is looked up to
        // get its position.
        filter.fromYearPicker.value = filter.fromYearPicker.displayedValues.indexOf("2020")
        filter.toYearPicker.value = filter.toYearPicker.displayedValues.indexOf("2024")
        // No apply button is pressed; the test expects dismissing the sheet to run the narrowed
        // search.
        sheet.dismiss()

        // Of the three titles, only The Quiet Quarter is expected to pass Drama together with 2020
        // to 2024.
        assertTrue("the filter did not narrow the list", AppScreens.runUntil {
            val shown = shownTitles(home)
            "The Quiet Quarter" in shown && "The Salt Road" !in shown && "Lanterns Over the River" !in shown
        })
    }

    /** Taps the filter button; gives the sheet once its categories are in. */
    private fun openFilter(home: FragmentActivity): AdvancedSearchFilterFragment {
        // The sheet is searched for in every nested fragment manager, since its host manager is
        // not assumed.
        home.findViewById<View>(R.id.search_filter_button).performClick()
        var sheet: DialogFragment? = null
        assertTrue("no filter sheet", AppScreens.runUntil {
            // sheet is reassigned on each poll, so the instance found last is the one returned.
            sheet = findFragment(home) { it is AdvancedSearchFilterFragment } as DialogFragment?
            ((sheet?.view?.findViewById<View>(R.id.type_picker) as? PowerSpinnerView)?.getSpinnerAdapter<Any>()?.getItemCount() ?: 0) > 1
        })
        return sheet as AdvancedSearchFilterFragment
    }

    @Test
    fun aMinimumRatingAndStoryWordsNarrowTheListAndResetClearsThem() {
        val home = openSearch() as FragmentActivity
        type(home, "the")
        assertTrue(AppScreens.runUntil { shownTitles(home).containsAll(listOf("The Salt Road", "The Quiet Quarter")) })
        // The filter button also acts as a badge: its text is the number of filter settings in
        // force.
        val badge = home.findViewById<TextView>(R.id.search_filter_button)

        var sheet = openFilter(home)
        val filter = sheet.binding!! as DialogAdvancedSearchFilterBinding
        // A rating of 8 and the story word together are expected to leave exactly one title.
        filter.filterRatingSlider.value = 8f
        filter.textInputEditText.setText("bookshop")
        sheet.dismiss()
        assertTrue("rating and text did not narrow the list", AppScreens.runUntil { shownTitles(home) == setOf("The Quiet Quarter") })
        // Two changed settings (rating and text) give a badge of "2".
        assertTrue(badge.text.toString() == "2")

        // The sheet names its controls; reset puts every one back.
        sheet = openFilter(home)
        // The label is looked up by its string resource, so the check holds in either display
        // language.
        assertTrue(AppScreens.find(sheet.requireView(), sheet.getString(R.string.filter_min_rating_txt)) != null)
        sheet.requireView().findViewById<View>(R.id.filter_reset_button).performClick()
        sheet.dismiss()
        assertTrue("reset did not bring the full list back", AppScreens.runUntil { shownTitles(home).containsAll(listOf("The Salt Road", "The Quiet Quarter")) })
        // After reset no filter setting is in force, so the badge text is empty.
        assertTrue(badge.text.isEmpty())
    }

    @Test
    fun seeAllOpensTheMoviesOrTheSeriesTab() {
        val home = openSearch()
        type(home, "the")
        assertTrue(AppScreens.runUntil { shownTitles(home).containsAll(listOf("The Salt Road", "The Quiet Quarter")) })
        val tabs = home.findViewById<TabLayout>(R.id.search_tabs)
        // The movies button is expected to switch the pager to tab 1 and drop series from the
        // list.
        home.findViewById<View>(R.id.search_movies_button).performClick()
        assertTrue(AppScreens.runUntil { tabs.selectedTabPosition == 1 && "The Quiet Quarter" !in shownTitles(home) })
        // The pager goes back to the All tab so the series button is tried from the same state as
        // the movies button.
        selectTab(home, 0)
        home.findViewById<View>(R.id.search_series_button).performClick()
        assertTrue(AppScreens.runUntil { tabs.selectedTabPosition == 2 && "The Salt Road" !in shownTitles(home) })
    }

    @Test
    fun aSearchIntentOpensTheSearchTabWithItsResults() {
        // setPackage limits the lookup to this app's own activities.
        val search = Intent(Intent.ACTION_SEARCH).setPackage(app.packageName)
        // The running home screen takes it in onNewIntent: a single-top one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.packageManager.queryIntentActivities(search, 0).single().activityInfo.launchMode)
        val home = AppScreens.startHome()
        // Before the search tab was ever opened.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, Intent(search).putExtra("query", "salt"))
        assertTrue("no results of the sent query", AppScreens.runUntil { "The Salt Road" in shownTitles(home) })
        assertTrue(home.findViewById<SearchView>(R.id.search_view).query.toString() == "salt")
        // Its series answer too (an empty list), which would otherwise land on the next query's.
        assertTrue(AppScreens.runUntil { AppScreens.answered("api/android/search") >= 2 })
        AppScreens.idleForRealTime(200)
        // With the tab open before, while another tab shows.
        home.findViewById<View>(R.id.navigation_home).performClick()
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, Intent(search).putExtra("query", "quarter"))
        // The salt title must be gone, which shows the list was replaced by the new query and not
        // added to.
        assertTrue(AppScreens.runUntil { "The Quiet Quarter" in shownTitles(home) && "The Salt Road" !in shownTitles(home) })
    }

    @Test
    fun theStoredParentalLevelAndSubtitleSwitchFilterTheResults() {
        val home = openSearch()
        // The provider is looked up by class and cast; the double bang fails the test if no
        // AppSettings is registered.
        val settings = app.providers[AppSettings::class.java]!!.get() as AppSettings
        // The guest chooses Children (G, PG).
        runBlocking { settings.updateParentalLevel(ParentalLevel.Level1) }
        type(home, "the")
        assertTrue("a PG-13 or R title is listed", AppScreens.runUntil {
            shownTitles(home).let { "Lanterns Over the River" in it && "The Salt Road" !in it && "The Quiet Quarter" !in it }
        })
        // A title without subtitles shows only once "Show titles without subtitles" is on.
        type(home, "wedding")
        // While the switch is off, this word finds nothing, so the no-results view must show.
        assertTrue(AppScreens.runUntil { home.findViewById<View>(R.id.include_no_search_results).isShown })
        runBlocking {
            // The switch is written straight to the settings table for the current user, and
            // reload is called before the next search.
            settings.useCases.settingsDao.setShowContentWithNoSubtitle(true, settings.currentUserId())
            settings.reload()
        }
        // A different word is typed, so the query text really changes and a new search runs.
        type(home, "season")
        assertTrue("the title without subtitles is not listed", AppScreens.runUntil { "Wedding Season" in shownTitles(home) })
    }

    @Test
    fun aWordWithNoMatchShowsTheNoResultsView() {
        val home = openSearch()
        type(home, "zzqx")
        assertTrue(AppScreens.runUntil { home.findViewById<View>(R.id.include_no_search_results).isShown })
        // The pager is hidden while the no-results view is shown.
        assertFalse(home.findViewById<View>(R.id.search_view_pager).isShown)
    }

    @Test
    fun anOpenedResultIsARecentThatSurvivesARestartAndCanBeCleared() {
        val home = openSearch()
        type(home, "salt")
        assertTrue(AppScreens.runUntil { "The Salt Road" in shownTitles(home) })
        // Takes the first card of the first visible list that has bound any child views.
        val card = shownLists(home).first { it.childCount > 0 }.getChildAt(0)
        // Opens the result: it is recorded as a recent search, then its details page opens.
        card.performClick()

        // The app started again reads the recents back from its database file.
        val again = openSearch()
        // The recent is kept in the on-disk database file, which is why a new home activity can
        // read it back.
        assertTrue(app.getDatabasePath("localDatabase.db").exists())
        assertTrue("no recent search", AppScreens.runUntil { recentTitles(again) == listOf("The Salt Road") })

        // Cleared on the app settings page (opened from the profile tab).
        val settings = AppScreens.open(Intent(again, SettingsActivity::class.java))
        assertTrue(AppScreens.runUntil { AppScreens.shows(settings, "إعدادات التطبيق") || AppScreens.shows(settings, "App settings") })
        // Arabic and English labels are both tried, since the app may be in either language.
        var row: View = AppScreens.find(settings.window.decorView, "إعدادات التطبيق") ?: AppScreens.find(settings.window.decorView, "App settings")!!
        // The label is often a child of the clickable row, so parents are climbed until a
        // clickable one is reached.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        assertTrue(AppScreens.runUntil { settings.findViewById<View>(R.id.app_settings_clear_history)?.isShown == true })
        settings.findViewById<View>(R.id.app_settings_clear_history).performClick()
        // The search activity opened earlier is checked, so clearing on the settings page must
        // reach an already open screen.
        assertTrue("recents not cleared", AppScreens.runUntil { !again.findViewById<View>(R.id.search_results_container).isShown })
        assertTrue(recentTitles(again).isEmpty())
    }

    /** The titles of the recent searches list. */
    private fun recentTitles(home: Activity): List<String> {
        // The recent list is a view with its own inner recycler, so two lookups by id are needed.
        val recent = home.findViewById<View>(R.id.search_recent_list).findViewById<RecyclerView>(R.id.wide_videos_recycler)
        return (recent.adapter as WideVerticalVideosView.WideVideosAdapter).videos.map { it.enTitle }
    }

    @Test
    fun resultsPageOnScroll() {
        val home = openSearch()
        // A single letter matches more than four movies, so the movie tab needs more than one
        // page.
        type(home, "e")
        assertTrue(AppScreens.runUntil { shownTitles(home).isNotEmpty() })
        selectTab(home, 1)
        // A lambda, so each poll looks the list up again rather than holding one that may have
        // been replaced.
        val list = { shownLists(home).singleOrNull() }
        // With four titles a page, the first page holds exactly 4 items.
        val firstPage = AppScreens.runUntil { (list()?.adapter?.itemCount ?: 0) == 4 }
        assertTrue(firstPage)
        // A scroll of 10,000 px is far past the end of a four-card list, which is expected to load
        // the next page: 4 + 4 = 8.
        list()!!.scrollBy(0, 10_000)
        assertTrue("no second page", AppScreens.runUntil { (list()?.adapter?.itemCount ?: 0) == 8 })
    }

    /** Picks the spinner's item that reads one of the names (in either display language). */
    private fun choose(spinner: PowerSpinnerView, vararg names: String) {
        // Each index is selected in turn and its shown text compared; if none matches, the last
        // item is left selected and the test fails.
        for (i in 0 until spinner.getSpinnerAdapter<Any>().getItemCount()) {
            spinner.selectItemByIndex(i)
            if (spinner.text.toString() in names) return
        }
        throw AssertionError("no item ${names.first()}")
    }

    /**
     * Depth-first: a fragment is tested before its children, and the first match is returned.
     */
    private fun findFragment(activity: FragmentActivity, match: (Fragment) -> Boolean): Fragment? {
        fun walk(fragments: List<Fragment>): Fragment? {
            for (f in fragments) {
                if (match(f)) return f
                walk(f.childFragmentManager.fragments)?.let { return it }
            }
            return null
        }
        return walk(activity.supportFragmentManager.fragments)
    }
}
