/*
 * Opens the subtitle style page through the profile tab and app settings, changes the size, font
 * and text colour through their dialogs, and checks three places. These are the labels on the
 * page, the SubtitleView preview (read by reflection from its private style and defaultTextSize
 * fields), and the guest's row in the settings table. The second test checks that reset brings
 * back the normal size, Arial and white.
 */
package cc.evderen.cinemana.settings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.cinemana.ui.settings.SettingsActivity
import cc.evderen.downloader.AppFont
import cc.evderen.downloader.SettingsDaoImpl
import cc.evderen.downloader.SettingsRepository
import com.google.android.exoplayer2.ui.CaptionStyleCompat
import com.google.android.exoplayer2.ui.SubtitleView
import com.skydoves.colorpickerview.ColorPickerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTypeface

/** The subtitle style page from the app's start: size, font and text colour in the preview, kept, and reset. */
@RunWith(RobolectricTestRunner::class)
class SubtitleStyleScreenTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    private val app get() = RuntimeEnvironment.getApplication() as CinemanaApplication

    private fun openSubtitleStyle(): Activity {
        val home = AppScreens.startHome()
        home.findViewById<View>(R.id.navigation_profile).performClick()
        assertTrue("the profile's settings row", AppScreens.runUntil { home.findViewById<View>(R.id.profile_settings_item)?.isShown == true })
        home.findViewById<View>(R.id.profile_settings_item).performClick()
        // The settings activity is started from the intent the profile row's click queued.
        val settings = AppScreens.open(shadowOf(home).nextStartedActivity)
        tap(settings.window.decorView, "إعدادات التطبيق")
        tap(settings.window.decorView, "الترجمة")
        return settings
    }

    private fun tap(root: View, text: String) {
        assertTrue("no '$text' on screen", AppScreens.runUntil { AppScreens.find(root, text) != null })
        var view: View = AppScreens.find(root, text)!!
        // The label may sit inside a clickable row, so parents are climbed until a clickable view
        // is found.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        AppScreens.runUntil { true }
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog()

    private fun <T : View> findIn(root: View, type: Class<T>): T? {
        // Depth-first: the root is tested before its children, and the first view of the type is
        // returned.
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) findIn(root.getChildAt(i), type)?.let { return it }
        return null
    }

    /** The style the preview draws with. */
    private fun previewStyle(page: Activity): CaptionStyleCompat {
        val preview = findIn(page.window.decorView, SubtitleView::class.java)!!
        // The style is read from the preview's private field by reflection, since the test checks
        // what the preview actually draws with.
        return SubtitleView::class.java.getDeclaredField("style").apply { isAccessible = true }.get(preview) as CaptionStyleCompat
    }

    /** The preview's text size, as a fraction of its height. */
    private fun previewSize(page: Activity): Float {
        val preview = findIn(page.window.decorView, SubtitleView::class.java)!!
        // defaultTextSize holds a fraction of the view's height and not pixels, so it is compared
        // against the default fraction.
        return SubtitleView::class.java.getDeclaredField("defaultTextSize").apply { isAccessible = true }.getFloat(preview)
    }

    /** The font file the preview's typeface was made from. */
    private fun previewFont(page: Activity): String? =
        previewStyle(page).typeface?.let { (Shadow.extract(it) as ShadowTypeface).fontDescription.familyName }

    private fun shows(page: Activity, text: String) = AppScreens.runUntil { AppScreens.shows(page, text) }

    @Test
    fun aFontSizeAndColourShowInThePreviewAndAreKept() {
        val page = openSubtitleStyle()
        tap(page.window.decorView, "الحجم")
        assertTrue(AppScreens.runUntil { latestDialog() is AlertDialog })
        (latestDialog() as AlertDialog).listView.performItemClick(null, 3, 3)
        assertTrue(shows(page, "كبير"))
        // Position 3 is expected to scale the default by 1.5, so with the default fraction of
        // 0.0533 the preview should use about 0.08.
        assertTrue("the preview's size", AppScreens.runUntil { previewSize(page) == 1.5f * SubtitleView.DEFAULT_TEXT_SIZE_FRACTION })

        tap(page.window.decorView, "الخط")
        assertTrue(AppScreens.runUntil { latestDialog()?.window?.decorView?.let { AppScreens.find(it, "Trado") } != null })
        tap(latestDialog()!!.window!!.decorView, "Trado")
        assertTrue(shows(page, "Trado"))
        assertTrue("the preview's font", AppScreens.runUntil { previewFont(page) == AppFont.TradoFont.path })

        tap(page.window.decorView, "لون النص")
        val picker = latestDialog() as AlertDialog
        // The picker has to be laid out with a width before it can place its selector by colour.
        assertTrue(AppScreens.runUntil { findIn(picker.window!!.decorView, ColorPickerView::class.java)?.width ?: 0 > 0 })
        findIn(picker.window!!.decorView, ColorPickerView::class.java)!!.selectByHsvColor(Color.RED)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The page labels the colour as ARGB hex, so pure red shows as #FFFF0000.
        assertTrue(shows(page, "#FFFF0000"))
        assertTrue(AppScreens.runUntil { previewStyle(page).foregroundColor == Color.RED })

        // Kept: in the settings table, and on the page when the app is started again.
        val stored = runBlocking(Dispatchers.IO) { SettingsDaoImpl(app.appDatabase).getSettings(SettingsRepository.GUEST_ID) }!!
        // The row is read for the guest id, since no one signs in in this test.
        assertEquals(AppFont.TradoFont, stored.subtitlesSettings.subtitleFontFamily)
        assertEquals(Color.RED, stored.subtitlesSettings.subtitleColor)
        page.finish()
        // The page is opened again from a new home, so the labels and the preview must come from
        // stored settings.
        val again = openSubtitleStyle()
        assertTrue(shows(again, "كبير") && shows(again, "Trado") && shows(again, "#FFFF0000"))
        assertTrue("the preview after the restart", AppScreens.runUntil {
            previewSize(again) == 1.5f * SubtitleView.DEFAULT_TEXT_SIZE_FRACTION && previewFont(again) == AppFont.TradoFont.path &&
                previewStyle(again).foregroundColor == Color.RED
        })
    }

    @Test
    fun resetRestoresTheDefaults() {
        val page = openSubtitleStyle()
        tap(page.window.decorView, "الحجم")
        assertTrue(AppScreens.runUntil { latestDialog() is AlertDialog })
        (latestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Position 0 is the smallest size, so the reset below has a changed value to undo.
        assertTrue(shows(page, "صغير جداً"))

        tap(page.window.decorView, "إعادة ضبط إعدادات الترجمة")
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the reset is confirmed, the size label goes back to normal.
        assertTrue(shows(page, "عادي"))
        assertTrue(shows(page, "Arial") && shows(page, "#FFFFFFFF"))
        assertTrue("the preview's default style", AppScreens.runUntil {
            // The normal size is the default fraction itself, a factor of 1.
            previewSize(page) == SubtitleView.DEFAULT_TEXT_SIZE_FRACTION && previewFont(page) == AppFont.ArialFont.path &&
                previewStyle(page).foregroundColor == Color.WHITE
        })
    }
}
