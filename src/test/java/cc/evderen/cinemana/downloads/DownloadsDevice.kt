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

    fun setUp() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        ShadowStatFs.registerStats(app.filesDir.parentFile!!.parentFile!!, 1 shl 20, 1 shl 19, 1 shl 19)
        val intent = Intent(app, FileDownloadService.SeparateProcessService::class.java)
        val service = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, FileDownloadService.SeparateProcessService::class.java), service.onBind(intent))
    }

    /** Creates and starts each service the app asked to start (the downloader service). */
    fun runStartedServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className?.startsWith("com.liulishuo") == true) continue
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Service>
            Robolectric.buildService(type, intent).create().startCommand(0, 1)
        }
    }

    /** A movie of the stub's catalogue (Paper Moons, 720p and 480p). */
    fun movie() = VideoModel().apply {
        nb = "1002"
        kind = "1"
        enTitle = "Paper Moons"
        arTitle = "Paper Moons"
        qualities = mutableListOf(
            Quality("720", "720p", StubServer.baseUrl() + "/media/1002/720.mp4"),
            Quality("480", "480p", StubServer.baseUrl() + "/media/1002/480.mp4"))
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
