package cc.evderen.cinemana.details

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val serialIo = SerialIoRule()

    fun dump(v: View, d: Int = 0) {
        if (!v.isShown) return
        val t = if (v is TextView) " '" + v.text + "'" else ""
        println("  ".repeat(d) + v.javaClass.simpleName + " id=" + (if (v.id > 0) v.resources.getResourceEntryName(v.id) else "-") + " tag=" + v.tag + t + " click=" + v.hasOnClickListeners())
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), d + 1)
    }

    @Test
    fun explore() {
        val home = AppScreens.startHome()
        AppScreens.runUntil { AppScreens.find(home.window.decorView, "مدار الزجاج") != null }
        var card: View = AppScreens.find(home.window.decorView, "مدار الزجاج")
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        AppScreens.runUntil { (home.findViewById<TextView>(cc.evderen.cinemana.R.id.video_info_description)?.text?.length ?: 0) > 0 }
        dump(home.window.decorView)
    }
}
