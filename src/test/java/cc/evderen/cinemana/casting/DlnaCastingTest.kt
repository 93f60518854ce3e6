/*
 * Exercises DLNA casting end to end in Robolectric. A Connect SDK DLNAService object is added to
 * the DiscoveryManager as a device, and its play state is tracked through a subscription.
 * castOrbitOfGlass opens home and builds the DLNA controller service from the intent home started.
 * It then picks the renderer and plays a video at 720. Each test runs it first, then checks the
 * renderer's URL, the notification buttons, a refused launch, the skip-scene seek or the controls
 * screen. The class-level casting flags are cleared around each test because they outlive a single
 * one.
 */
package cc.evderen.cinemana.casting

import android.app.Activity
import android.app.NotificationManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import cc.evderen.cinemana.R
import cc.evderen.cinemana.helpers.casting.DLNAControlsActivity
import cc.evderen.cinemana.helpers.casting.DLNAControllerService
import cc.evderen.cinemana.player.PlayerScreens
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.VideoInfoFragment
import cc.evderen.stubserver.StubServer
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.DLNAService
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.command.ServiceCommandError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * DLNA casting from the app's start, with a stand-in renderer on the network: home starts the DLNA
 * service, whose discovery finds the renderer and enables the DLNA button; the button picks the
 * renderer; playing a video from its details page then casts it there.
 */
@RunWith(RobolectricTestRunner::class)
class DlnaCastingTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    /**
     * A getter, so each use reads the current application instead of one captured when the test
     * object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val renderer = DLNAService()
    /**
     * Last state the renderer reported through the subscription made in rendererOn; null until the
     * first report.
     */
    private var rendererState: MediaControl.PlayStateStatus? = null
    /**
     * Set in castOrbitOfGlass and destroyed in serviceOff; it stays null if a test fails before
     * the service is built, hence the safe call there.
     */
    private var service: ServiceController<DLNAControllerService>? = null

    @Before
    fun rendererOn() {
        // Flags kept on the classes rather than on an instance, so a previous test's casting would
        // otherwise carry over.
        DLNAControllerService.isCasting = false
        VideoInfoFragment.castingEnabled = false
        // init must run before getInstance. addDevice then makes the renderer visible to the app's
        // discovery under the name the picker is checked against.
        DiscoveryManager.init(app)
        DiscoveryManager.getInstance().addDevice(ConnectableDevice("Living Room Renderer", renderer))
        // Subscribing before any cast lets rendererState follow every play and pause the app
        // causes.
        renderer.subscribePlayState(object : MediaControl.PlayStateListener {
            override fun onSuccess(state: MediaControl.PlayStateStatus?) {
                rendererState = state
            }

            override fun onError(error: ServiceCommandError?) {}
        })
    }

    @After
    fun serviceOff() {
        // The service built by the test is destroyed so it does not outlive the test, then the
        // casting flag is cleared again.
        service?.destroy()
        DLNAControllerService.isCasting = false
    }

    /**
     * Tries each text in order and returns the first view found; titles are passed in English and
     * Arabic since either may be shown.
     */
    private fun shown(home: Activity, vararg texts: String) = texts.firstNotNullOfOrNull { AppScreens.find(home.window.decorView, it) }

    /**
     * The app's start; the service home starts runs as the system would run it; the DLNA button
     * picks the renderer; a tap on "Orbit of Glass" (skips 0 s to 48 s) opens its details, and play
     * with the 720 quality casts it.
     */
    private fun castOrbitOfGlass(): Activity {
        val home = AppScreens.startHome()
        // Robolectric only records service starts. Recorded starts are drained until the DLNA
        // controller service's intent appears, and the service is built with that same intent. The
        // sequence ends at null, and first throws if the intent never appears.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == DLNAControllerService::class.java.name }
        // create, then startCommand with flags 0 and start id 1, the calls the system would make.
        service = Robolectric.buildService(DLNAControllerService::class.java, started).create().startCommand(0, 1)

        val dlnaButton = home.findViewById<View>(R.id.dlna_cast_button)
        // The button turns on only once discovery has reported a device.
        assertTrue("discovery enables the DLNA button", AppScreens.runUntil { dlnaButton.isEnabled })
        dlnaButton.performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Living Room Renderer", picker.listView.adapter.getItem(0))
        // Item 0 is the only added renderer; clicking it must set isCasting.
        picker.listView.performItemClick(picker.listView.adapter.getView(0, null, picker.listView), 0, 0)
        assertTrue(DLNAControllerService.isCasting)

        val titles = arrayOf("Orbit of Glass", "مدار الزجاج")
        // If the first wait gives up, the same wait runs a second time, giving home's list more
        // time to load.
        assertTrue(AppScreens.runUntil { shown(home, *titles) != null } || AppScreens.runUntil { shown(home, *titles) != null })
        var card: View = shown(home, *titles)!!
        // Climbs from the matched text view to its nearest ancestor with a click listener, the
        // card itself.
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        // A non-empty description shows the details page has loaded before play is tapped.
        assertTrue(AppScreens.runUntil { home.findViewById<TextView>(R.id.video_info_description)?.text?.isNotEmpty() == true })
        home.findViewById<View>(R.id.video_info_play_button).performClick()
        val page = FragmentManager.findFragment<VideoInfoFragment>(home.findViewById(R.id.video_info_root))
        // The quality list is a child fragment tagged listBottomSheet; its view must exist before
        // the "720" option can be found in it.
        assertTrue(AppScreens.runUntil { page.childFragmentManager.findFragmentByTag("listBottomSheet")?.view != null })
        AppScreens.find(page.childFragmentManager.findFragmentByTag("listBottomSheet")!!.requireView(), "720")!!.performClick()
        // Casting counts as started only when the renderer holds media and has reported Playing.
        assertTrue("the renderer plays", AppScreens.runUntil { renderer.media != null && rendererState == MediaControl.PlayStateStatus.Playing })
        return home
    }

    /** Taps a button of the service's notification. */
    private fun tapNotification(id: Int) {
        // Looks up notification id 987 first and falls back to the service's foreground
        // notification when the manager holds none under that id.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(987)
            ?: shadowOf(service!!.get()).lastForegroundNotification
        // Inflates the RemoteViews into a throwaway FrameLayout so the buttons' click handlers can
        // be triggered.
        val view = notification.contentView.apply(app, FrameLayout(app))
        view.findViewById<View>(id).performClick()
    }

    @Test
    fun castingStartsTheRendererWithTheVideosUrl() {
        castOrbitOfGlass()

        // The renderer is expected to get the URL with https rewritten to http, while the controls
        // screen below gets the original https URL.
        assertEquals(StubServer.baseUrl().replace("https://", "http://") + "/media/1003/720.mp4", renderer.media.url)
        val controls = shadowOf(app).nextStartedActivity
        assertEquals(DLNAControlsActivity::class.java.name, controls.component?.className)
        assertEquals(StubServer.baseUrl() + "/media/1003/720.mp4", controls.getStringExtra("VIDEO_URL"))
    }

    @Test
    fun theNotificationsPauseAndCloseReachTheRenderer() {
        castOrbitOfGlass()

        // One button toggles: the first tap pauses, the second resumes.
        tapNotification(R.id.notification_play_pause)
        assertTrue(AppScreens.runUntil { rendererState == MediaControl.PlayStateStatus.Paused })
        tapNotification(R.id.notification_play_pause)
        assertTrue(AppScreens.runUntil { rendererState == MediaControl.PlayStateStatus.Playing })
        // Close must clear the renderer's media and turn the casting flag off.
        tapNotification(R.id.notification_close)
        assertTrue(AppScreens.runUntil { renderer.media == null })
        assertTrue(!DLNAControllerService.isCasting)
    }

    @Test
    fun aRefusedLaunchIsRetried() {
        // With the first two launches refused, casting must still end with the same URL; the toast
        // shows the failure reached the user.
        renderer.refuseLaunches(2)
        castOrbitOfGlass()

        assertEquals(StubServer.baseUrl() + "/media/1003/720.mp4", renderer.media.url)
        assertEquals("something went wrong, please try again", ShadowToast.getTextOfLatestToast())
    }

    /** Where the renderer is (ms). */
    private fun rendererPosition(): Long {
        // The listener's value is read as soon as getPosition returns, so a renderer that answers
        // later leaves this at 0.
        var position = 0L
        renderer.getPosition(object : MediaControl.PositionListener {
            override fun onSuccess(value: Long?) {
                position = value ?: 0L
            }

            override fun onError(error: ServiceCommandError?) {}
        })
        return position
    }

    @Test
    fun aSkipSceneMakesTheRendererSeekPastIt() {
        castOrbitOfGlass()

        // The intro runs from 0 s to 48 s: the service seeks the renderer to its end (well before
        // 48 s could have played).
        assertTrue(AppScreens.runUntil { rendererPosition() >= 48_000L })
    }

    @Test
    fun theControlsScreenShowsTheTitleSeeksAndChangesQualityInPlace() {
        castOrbitOfGlass()
        val controls = AppScreens.open(shadowOf(app).nextStartedActivity) as DLNAControlsActivity
        assertTrue(controls.binding.dlnaTitle.text.toString() in listOf("Orbit of Glass", "مدار الزجاج"))

        // The film is 7020 s long: the middle of the bar is 3510 s.
        PlayerScreens.drag(controls.binding.dlnaSeekBar, 0.5f)
        // Half of 7020 s is 3,510,000 ms; the accepted range runs 110 s below and 90 s above it.
        assertTrue("at ${rendererPosition()}", rendererPosition() in 3_400_000L..3_600_000L)
        controls.binding.dlnaQuality.performClick()
        val qualities = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Index 2 of the quality dialog is expected to be 480, which the URL check below confirms.
        qualities.performItemClick(qualities.adapter.getView(2, null, qualities), 2, 2)
        assertTrue(AppScreens.runUntil { renderer.media?.url?.endsWith("/media/1003/480.mp4") == true })
        // After the quality change, the position must stay past 3,400,000 ms: the new URL resumes
        // near the old spot, not from 0.
        assertTrue("at ${rendererPosition()}", rendererPosition() >= 3_400_000L)
    }
}
