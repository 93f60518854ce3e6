package cc.evderen.cinemana.casting

import android.app.Activity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import cc.evderen.cinemana.R
import cc.evderen.cinemana.helpers.casting.ExpandedControlsActivity
import cc.evderen.cinemana.player.PlayerScreens
import cc.evderen.cinemana.player.VideoPlayerActivity
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.FabController
import cc.evderen.downloader.VideoInfoFragment
import cc.evderen.stubdevices.CastReceiverDevice
import cc.evderen.stubserver.StubServer
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Google Cast from the app's start, with a stand-in Cast device on the network: the cast button
 * connects to it, casting a video from its details page loads the video's URL, title and Arabic
 * subtitles on the device, and the expanded controls pause and resume it; one the server marks not
 * castable plays on the phone.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleCastTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    private lateinit var device: CastReceiverDevice

    @Before
    fun deviceOn() {
        // The app keeps its cast controller for the process: each test starts from none.
        FabController.instance = null
        VideoInfoFragment.castingEnabled = false
        freshMediaRouter()
        device = CastReceiverDevice(RuntimeEnvironment.getApplication(), "Living Room TV").switchOn()
    }

    @After
    fun deviceOff() {
        device.switchOff()
        freshMediaRouter()
        FabController.instance = null
        VideoInfoFragment.castingEnabled = false
    }

    /**
     * Robolectric resets the platform MediaRouter between tests but not androidx's process-wide
     * router, which would go on driving the previous test's: this test starts its own and leaves none.
     */
    private fun freshMediaRouter() {
        androidx.mediarouter.media.MediaRouter::class.java.getDeclaredField("sGlobal").apply { isAccessible = true }.set(null, null)
    }

    /** Taps the cast button's Cast icon and picks the device in the chooser. */
    private fun connect(home: Activity) {
        home.findViewById<View>(R.id.media_route_button).performClick()
        assertTrue(AppScreens.runUntil { ShadowDialog.getLatestDialog()?.findViewById<ListView>(androidx.mediarouter.R.id.mr_chooser_list)?.count == 1 })
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(androidx.mediarouter.R.id.mr_chooser_list)
        assertEquals(device.name, (list.adapter.getItem(0) as androidx.mediarouter.media.MediaRouter.RouteInfo).name)
        list.performItemClick(list.getChildAt(0) ?: list.adapter.getView(0, null, list), 0, 0)
        assertTrue(AppScreens.runUntil { FabController.instance?.currentSession?.isConnected == true })
    }

    private fun shown(home: Activity, vararg texts: String) = texts.firstNotNullOfOrNull { AppScreens.find(home.window.decorView, it) }

    /** The app's start, then a tap on the video's card on the home page (titled in either language). */
    private fun openDetails(vararg titles: String): Activity {
        val home = AppScreens.startHome()
        assertTrue(AppScreens.runUntil { shown(home, *titles) != null } || AppScreens.runUntil { shown(home, *titles) != null })
        var card: View = shown(home, *titles)!!
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        assertTrue(AppScreens.runUntil { home.findViewById<TextView>(R.id.video_info_description)?.text?.isNotEmpty() == true })
        return home
    }

    @Test
    fun castsAVideoAndTheExpandedControlsPauseAndResumeIt() {
        val home = openDetails("Orbit of Glass", "مدار الزجاج")
        connect(home)

        home.findViewById<View>(R.id.video_info_play_button).performClick()
        val page = FragmentManager.findFragment<VideoInfoFragment>(home.findViewById(R.id.video_info_root))
        assertTrue(AppScreens.runUntil { page.childFragmentManager.findFragmentByTag("listBottomSheet")?.view != null })
        val sheet = page.childFragmentManager.findFragmentByTag("listBottomSheet")!!.requireView()
        AppScreens.find(sheet, "720")!!.performClick()

        assertTrue(AppScreens.runUntil { device.playerState == MediaStatus.PLAYER_STATE_PLAYING })
        val media = device.mediaInfo!!
        assertEquals(StubServer.baseUrl() + "/media/1003/720.mp4", media.contentId)
        assertEquals(page.videoModel.displayTitle, media.metadata!!.getString(MediaMetadata.KEY_TITLE))
        assertEquals(StubServer.baseUrl() + "/subtitles/1003_ar.vtt", media.mediaTracks!!.single().contentId)

        // Once the device reports the media, the app opens the expanded controls.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ExpandedControlsActivity::class.java.name, next.component!!.className)
        val controls = AppScreens.open(next)
        assertTrue(AppScreens.shows(controls, page.videoModel.displayTitle))
        val toggle = controls.findViewById<View>(com.google.android.gms.cast.framework.R.id.cast_button_type_play_pause_toggle)
        toggle.performClick()
        assertTrue(AppScreens.runUntil { device.playerState == MediaStatus.PLAYER_STATE_PAUSED })
        toggle.performClick()
        assertTrue(AppScreens.runUntil { device.playerState == MediaStatus.PLAYER_STATE_PLAYING })
    }

    @Test
    fun aVideoThatIsNotCastablePlaysOnThePhone() {
        val home = AppScreens.startHome()
        PlayerScreens.openDetails(home, "1008")
        connect(home)

        assertTrue(AppScreens.runUntil { home.findViewById<View>(R.id.video_info_play_button).isShown })
        home.findViewById<View>(R.id.video_info_play_button).performClick()
        assertEquals(home.getString(R.string.not_castable), ShadowToast.getTextOfLatestToast())
        assertEquals(VideoPlayerActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertEquals(null, device.mediaInfo)
    }
}
