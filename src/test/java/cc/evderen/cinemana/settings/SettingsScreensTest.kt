/*
 * Walks the settings screens as a user does: from the profile tab of the home activity into
 * SettingsActivity, then taps rows by their visible labels and picks items in single-choice
 * dialogs. Each test then looks past the UI at where the choice ends up: the AppSettings config, a
 * newly created player view model, the stub server's copy of the user's settings, the
 * search_table, or the labels of a relaunched home activity. Robolectric shadows give the next
 * started activity and the latest dialog shown.
 */
package cc.evderen.cinemana.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.android.material.chip.Chip
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.account.AccountWalk
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.cinemana.ui.settings.SettingsActivity
import cc.evderen.cinemana.ui.home_activity.HomeActivity
import cc.evderen.cinemana.ui.home_fragment.HorizontalScrollVideosView
import android.widget.TextView
import cc.evderen.cinemana.data.db.search.SearchItem
import cc.evderen.downloader.ApiServices
import cc.evderen.downloader.AppSettings
import cc.evderen.downloader.Theme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The settings screens from the app's start: language, seek period, search history. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    /**
     * A getter, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as CinemanaApplication

    /** The settings screen as the profile tab opens it. */
    private fun openSettings(home: Activity): Activity {
        home.findViewById<View>(R.id.navigation_profile).performClick()
        assertTrue("the profile's settings row", AppScreens.runUntil { home.findViewById<View>(R.id.profile_settings_item)?.isShown == true })
        home.findViewById<View>(R.id.profile_settings_item).performClick()
        var next: Intent? = null
        // Polls the shadow's queue of started activities until the row's click has launched one;
        // taking it also removes it from the queue.
        assertTrue(AppScreens.runUntil { shadowOf(home).nextStartedActivity?.also { next = it } != null })
        assertEquals(SettingsActivity::class.java.name, next!!.component!!.className)
        // The intent is started for real, so the test gets a live settings activity.
        return AppScreens.open(next!!)
    }

    /** Taps the row showing the text (the row is the text or its clickable parent). */
    private fun tap(activity: Activity, text: String) {
        assertTrue("no '$text' on screen", AppScreens.runUntil { AppScreens.shows(activity, text) })
        var view: View = AppScreens.find(activity.window.decorView, text)!!
        // The text may sit inside a clickable row, so parents are climbed until a clickable view
        // is found.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        AppScreens.runUntil { true }
    }

    /** Taps the search tab; tells whether it shows the text. */
    private fun searchShows(home: Activity, text: String): Boolean {
        home.findViewById<View>(R.id.navigation_search).performClick()
        return AppScreens.runUntil { AppScreens.shows(home, text) }
    }

    /** Picks the item at position in the single-choice dialog on screen. */
    private fun choose(position: Int) {
        // Only the newest dialog is used, so the tap that opened the dialog must come right before
        // this.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // No item view is passed; the position is also used as the item id.
        dialog.listView.performItemClick(null, position, position.toLong())
    }

    @Test
    fun changingTheLanguageRelabelsTheApp() {
        val home = AppScreens.startHome()
        assertTrue(AppScreens.runUntil { AppScreens.shows(home, "الأكثر رواجاً هذا الأسبوع") && AppScreens.shows(home, "عرض الكل") })
        assertTrue("search not in Arabic", searchShows(home, "ابحث عن فيلم أو مسلسل أو شخص"))
        val settings = openSettings(home)
        tap(settings, "إعدادات التطبيق")
        tap(settings, "اللغة")
        // Position 1 in the language list is the one the checks below expect to switch the app to
        // English.
        choose(1)

        var next: Intent? = null
        // The application's shadow is polled because the new home activity is started on the
        // application and not on the settings page.
        assertTrue(AppScreens.runUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null })
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        val english = AppScreens.open(next!!)
        assertTrue("home rows not in English", AppScreens.runUntil { AppScreens.shows(english, "Trending this week") && AppScreens.shows(english, "See all") })
        assertTrue("search not in English", searchShows(english, "Search for a movie, a series or a person"))
        // Finding the English label on the new settings page shows the settings screens follow the
        // language too.
        tap(openSettings(english), "App settings")
    }

    @Test
    fun backWalksBackThroughTheSettingsPages() {
        val settings = openSettings(AppScreens.startHome())
        tap(settings, "إعدادات التطبيق")
        tap(settings, "الترجمة")
        assertTrue(AppScreens.runUntil { AppScreens.shows(settings, "لون النص") })

        // Each back press leaves one page, so the first two return through app settings to the
        // list, and only the third finishes the activity.
        settings.onBackPressed()
        assertTrue("not back on the app settings", AppScreens.runUntil { AppScreens.shows(settings, "مسح سجل البحث") })
        settings.onBackPressed()
        assertTrue("not back on the list", AppScreens.runUntil { AppScreens.shows(settings, "تصفية المحتوى") })
        assertFalse(settings.isFinishing)
        settings.onBackPressed()
        assertTrue("the list did not close the screen", settings.isFinishing)
    }

    @Test
    fun theChosenSeekPeriodIsWhatThePlayerSeeksBy() {
        val settings = openSettings(AppScreens.startHome())
        tap(settings, "إعدادات التطبيق")
        tap(settings, "مدة التقديم")
        // Position 3 is the one the label and the stored value below expect to be 30 seconds.
        choose(3)
        // The count and the format argument are both 30, giving the same plural label the page
        // shows in the current locale.
        val label = settings.resources.getQuantityString(R.plurals.duration_seconds, 30, 30)
        assertTrue("the page does not show $label", AppScreens.runUntil { AppScreens.shows(settings, label) })

        val stored = app.providers[AppSettings::class.java]!!.get() as AppSettings
        assertTrue("the period is not stored", AppScreens.runUntil { stored.currentConfig().seekPeriod == 30 })
        // A new player view model is created after the change, so it must read the stored 30 when
        // it is built.
        assertEquals(30, app.viewModelFactory.create(cc.evderen.downloader.VideoPlayerViewModel::class.java).seekPeriod)
    }

    @Test
    fun theChosenThemeIsKeptForTheNextStart() {
        val settings = openSettings(AppScreens.startHome())
        tap(settings, "إعدادات التطبيق")
        // The label is one of the theme chips, whose checked state is checked again on the second
        // visit.
        tap(settings, "فاتح")
        val stored = app.providers[AppSettings::class.java]!!.get() as AppSettings
        assertTrue("the light theme is not stored", AppScreens.runUntil { stored.currentConfig().theme == Theme.Light })

        // The page opened again shows the theme chosen.
        val again = openSettings(AppScreens.startHome())
        tap(again, "إعدادات التطبيق")
        assertTrue(AppScreens.runUntil { again.findViewById<Chip>(R.id.theme_chip_light)?.isChecked == true })
    }

    @Test
    fun aParentalLevelIsSavedOnTheServerAndTheHomeRowsFollowIt() {
        val home = AccountWalk.startOnProfile()
        AccountWalk.loginFromProfile(home, "layla", "Sunrise2024", "Layla Haddad")
        home.findViewById<View>(R.id.navigation_home).performClick()
        // A signed-in account must first show the PG-13 title somewhere in the home rows.
        assertTrue("no PG-13 title at first", AppScreens.runUntil { ORBIT in rowTitles(home.window.decorView) })

        val settings = openSettings(home)
        tap(settings, "تصفية المحتوى")
        tap(settings, "الأطفال (G، PG)")

        // The server is asked until its stored level is 1, the value the children's choice is
        // expected to send.
        val userId = app.userManagement.getUserId()
        assertTrue("the server kept another level", AppScreens.runUntil {
            runBlocking { ApiServices.create().fetchUserSettings(userId) }.parentalLevelStatus == 1
        })
        // Closing settings and tapping home makes the rows show again under the new level.
        settings.finish()
        home.findViewById<View>(R.id.navigation_home).performClick()
        assertTrue("home still shows a PG-13 title", AppScreens.runUntil {
            rowTitles(home.window.decorView).let { ORBIT !in it && FOX in it }
        })
    }

    @Test
    fun clearingTheSearchHistory() {
        val settings = openSettings(AppScreens.startHome())
        val stored = app.providers[AppSettings::class.java]!!.get() as AppSettings
        // Room refuses database work on the main thread unless allowed, so the row is inserted on
        // the IO dispatcher.
        runBlocking(Dispatchers.IO) { stored.database.searchHistoryDao.insert(SearchItem(nb = "1003", enTitle = "Orbit of Glass")) }
        tap(settings, "إعدادات التطبيق")
        tap(settings, "مسح سجل البحث")

        // The confirmation message must appear before the table is counted.
        assertTrue(AppScreens.runUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == "تم مسح سجل البحث" })
        assertEquals(0, count(stored))
    }

    private fun count(settings: AppSettings): Int = runBlocking(Dispatchers.IO) {
        // A raw COUNT over the table; the cursor is moved to its only row before column 0 is read.
        app.appDatabase.query("SELECT COUNT(*) FROM search_table", null).use { it.moveToFirst(); it.getInt(0) }
    }

    /**
     * The titles (nb) of the home rows on screen: the videos each shown row holds, whether or not the row is
     * scrolled to its start (a reloaded row keeps its scroll anchor, so its first cards may be out of view).
     */
    private fun rowTitles(root: View): List<String> = when {
        // Hidden subtrees add nothing, so rows off screen are not counted.
        !root.isShown -> emptyList()
        // A row's videos list is read as a whole, so cards scrolled out of view still count.
        root is HorizontalScrollVideosView -> root.videos.orEmpty().map { it.nb }
        root is android.view.ViewGroup -> (0 until root.childCount).flatMap { rowTitles(root.getChildAt(it)) }
        else -> emptyList()
    }

    companion object {
        /** A PG-13 title of the first row (Orbit of Glass), and a G one (The Clockmaker's Fox). */
        const val ORBIT = "1003"
        const val FOX = "1005"
    }
}
