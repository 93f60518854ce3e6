package cc.evderen.cinemana.casting

import android.content.Intent
import cc.evderen.cinemana.domain.models.local.SkippingDurations
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.helpers.casting.DLNAControlsActivity
import cc.evderen.cinemana.helpers.casting.DLNAControllerService
import cc.evderen.cinemana.helpers.casting.receivers.RemoteReceiver
import cc.evderen.downloader.DlnaDiscoveryEvent
import cc.evderen.downloader.StartDlnaCastEvent
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.service.DLNAService
import com.connectsdk.service.capability.MediaControl
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * DLNA casting: the service discovers a renderer, plays the chosen video on it, opens the remote
 * screen, skips the intro on the renderer, and the notification's buttons pause and resume it.
 */
@RunWith(RobolectricTestRunner::class)
class DlnaCastingTest {
    private val discoveries = ArrayList<DlnaDiscoveryEvent>()

    @Subscribe
    fun onDiscovery(event: DlnaDiscoveryEvent) {
        discoveries.add(event)
    }

    @Test
    fun castsAVideoToADiscoveredRendererAndControlsIt() {
        val app = RuntimeEnvironment.getApplication()
        // The application does this in the app; CinemanaApplication does not yet (see report).
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) com.facebook.drawee.backends.pipeline.Fresco.initialize(app)
        EventBus.getDefault().register(this)
        val service = Robolectric.buildService(DLNAControllerService::class.java).create().get()
        // Discovery runs on its own thread while the start-up wait is live.
        for (i in 0 until 50) {
            if (runCatching { DiscoveryManager.getInstance() }.isSuccess) break
            Thread.sleep(20)
        }
        Thread.sleep(100)
        val renderer = DLNAService()
        DiscoveryManager.getInstance().addDevice(ConnectableDevice("living-room", renderer))
        // Discovery starts on its own thread: the device is announced once it has.
        val found = { discoveries.any { it.discoveryManager?.allDevices?.containsKey("living-room") == true } }
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (found()) break
            Thread.sleep(50)
        }
        assertTrue(found())

        // What the cast button's device picker does with the device chosen.
        service.device = DiscoveryManager.getInstance().allDevices["living-room"]
        service.dlnaService = renderer

        val video = VideoModel(nb = "1001", enTitle = "The Salt Road",
            skippingDurations = SkippingDurations(arrayListOf("0"), arrayListOf("62")))
        EventBus.getDefault().post(StartDlnaCastEvent(video, "https://media.example/1001/720.mp4", 0L, app))
        ShadowLooper.idleMainLooper()

        val opened = shadowOf(app).nextStartedActivity
        assertNotNull(opened)
        assertEquals(DLNAControlsActivity::class.java.name, opened.component?.className)
        assertEquals("https://media.example/1001/720.mp4", opened.getStringExtra("VIDEO_URL"))
        assertEquals(MediaControl.PlayStateStatus.Playing, service.playState)

        // The intro (0 s to 62 s) is skipped on the renderer at the first tick.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        var position = 0L
        renderer.getPosition(object : MediaControl.PositionListener {
            override fun onSuccess(value: Long?) { position = value ?: 0L }
            override fun onError(error: com.connectsdk.service.command.ServiceCommandError?) {}
        })
        assertTrue("renderer at $position ms", position >= 62_000L)

        RemoteReceiver().onReceive(app, Intent("pause"))
        ShadowLooper.idleMainLooper()
        assertEquals(MediaControl.PlayStateStatus.Paused, service.playState)
        RemoteReceiver().onReceive(app, Intent("play"))
        ShadowLooper.idleMainLooper()
        assertEquals(MediaControl.PlayStateStatus.Playing, service.playState)
        EventBus.getDefault().unregister(this)
    }
}
