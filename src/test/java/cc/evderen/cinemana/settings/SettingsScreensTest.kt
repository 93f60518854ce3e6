package cc.evderen.cinemana.settings

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.cinemana.ui.settings.SettingsActivity
import cc.evderen.cinemana.ui.home_activity.HomeActivity
import cc.evderen.downloader.AppSettings
import org.junit.Assert.assertEquals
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

    private val app get() = RuntimeEnvironment.getApplication() as CinemanaApplication

    /** The settings screen as the profile tab opens it. */
    private fun openSettings(home: Activity): Activity = AppScreens.open(Intent(home, SettingsActivity::class.java))

    /** Taps the row showing the text (the row is the text or its clickable parent). */
    private fun tap(activity: Activity, text: String) {
        assertTrue("no '$text' on screen", AppScreens.runUntil { AppScreens.shows(activity, text) })
        var view: View = AppScreens.find(activity.window.decorView, text)!!
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        AppScreens.runUntil { true }
    }

    /** Picks the item at position in the single-choice dialog on screen. */
    private fun choose(position: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, position, position.toLong())
    }

    @Test
    fun changingTheLanguageRelabelsTheApp() {
        val home = AppScreens.startHome()
        assertTrue(AppScreens.runUntil { AppScreens.shows(home, "الأكثر رواجاً هذا الأسبوع") })
        val settings = openSettings(home)
        tap(settings, "إعدادات التطبيق")
        tap(settings, "اللغة")
        choose(1)

        var next: Intent? = null
        assertTrue(AppScreens.runUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null })
        assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
        val english = AppScreens.open(next!!)
        assertTrue("home rows not in English", AppScreens.runUntil { AppScreens.shows(english, "Trending this week") })
        tap(openSettings(english), "App settings")
    }

    @Test
    fun theChosenSeekPeriodIsWhatThePlayerSeeksBy() {
        val settings = openSettings(AppScreens.startHome())
        tap(settings, "إعدادات التطبيق")
        tap(settings, "Seek period")
        choose(3)
        val label = settings.resources.getQuantityString(R.plurals.duration_seconds, 30, 30)
        assertTrue("the page does not show $label", AppScreens.runUntil { AppScreens.shows(settings, label) })

        val stored = app.providers[AppSettings::class.java]!!.get() as AppSettings
        assertEquals(30, stored.currentConfig().seekPeriod)
    }
}
