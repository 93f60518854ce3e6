package cc.evderen.cinemana.downloads

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import cc.evderen.cinemana.domain.models.local.Quality
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.stubserver.StubServer
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.services.FileDownloadService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs

/**
 * What the device does for the downloads: Wi-Fi is on, the network-state permission is granted,
 * the disk has room, FileDownloader's service binds, and services the app starts get created.
 */
object DownloadsDevice {
    private val app get() = RuntimeEnvironment.getApplication()
    private val running = ArrayList<org.robolectric.android.controller.ServiceController<*>>()

    fun setUp() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        ShadowStatFs.registerStats(app.filesDir.parentFile!!.parentFile!!, 1 shl 20, 1 shl 19, 1 shl 19)
        val intent = Intent(app, FileDownloadService.SeparateProcessService::class.java)
        val service = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, FileDownloadService.SeparateProcessService::class.java), service.onBind(intent))
        FileDownloader.setup(app)
        FileDownloader.getImpl().bindService()
        cc.evderen.cinemana.testing.AppScreens.runUntil { FileDownloader.getImpl().isServiceConnected }
    }

    /** Creates and starts each service the app asked to start (the downloader service). */
    fun runStartedServices() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className?.startsWith("com.liulishuo") == true) continue
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Service>
            running.add(Robolectric.buildService(type, intent).create().startCommand(0, 1))
        }
    }

    /** Ends what a test left running: the downloads and the started services and FileDownloader's binding. */
    fun tearDown() {
        FileDownloader.getImpl().pauseAll()
        FileDownloader.getImpl().unBindService()
        cc.evderen.cinemana.testing.AppScreens.runUntil { !FileDownloader.getImpl().isServiceConnected }
        running.forEach { it.destroy() }
        running.clear()
    }

    /** A movie of the stub's catalogue in 720p and 480p (1002 Paper Moons, 1004 Grandmother's Kitchen). */
    fun movie(nb: String, title: String) = VideoModel().apply {
        this.nb = nb
        kind = "1"
        enTitle = title
        arTitle = title
        qualities = mutableListOf(
            Quality("720", "720p", StubServer.baseUrl() + "/media/$nb/720.mp4"),
            Quality("480", "480p", StubServer.baseUrl() + "/media/$nb/480.mp4"))
    }

    fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    fun notificationText(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /** Delivers a notification action's broadcast to the receiver it names, as the system does. */
    fun tap(action: Notification.Action) {
        val intent = shadowOf(action.actionIntent).savedIntent
        val receiver = Class.forName(intent.component!!.className).getDeclaredConstructor().newInstance() as android.content.BroadcastReceiver
        receiver.onReceive(app, intent)
    }
}
