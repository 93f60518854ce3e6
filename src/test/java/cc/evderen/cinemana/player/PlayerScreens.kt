package cc.evderen.cinemana.player

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.downloader.SceneHolder
import cc.evderen.downloader.SettingsBottomSheet
import cc.evderen.downloader.VideoInfoUseCases
import cc.evderen.stubserver.StubServer
import cc.evderen.usermanagement.callbacks.LoginCallback
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.gson.JsonParser
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** The player as the app opens it, and what the tests read back from it and from the stub. */
object PlayerScreens {
    private val app get() = RuntimeEnvironment.getApplication() as CinemanaApplication

    /** The video as the details page holds it once loaded (fetched off the main thread, as the page does). */
    fun loadVideo(nb: String): VideoModel {
        val useCases = app.providers[VideoInfoUseCases::class.java]!!.get() as VideoInfoUseCases
        val loaded = useCases.fetchVideoModel(nb).subscribeOn(Schedulers.io()).blockingGet()
        return loaded.data ?: throw AssertionError("video $nb did not load")
    }

    /**
     * What the details page's play action does: a series' episodes are handed over (SceneHolder),
     * then the loaded video goes to the player under "VideoModelArg".
     */
    fun openPlayer(from: Activity, nb: String): VideoPlayerActivity {
        val video = loadVideo(nb)
        if (video.kind == "2") {
            val useCases = app.providers[VideoInfoUseCases::class.java]!!.get() as VideoInfoUseCases
            SceneHolder.scenes = useCases.apiServices.getEpisodes(nb).map { useCases.mapper.mapList(it) }
                .subscribeOn(Schedulers.io()).blockingGet()
        }
        val intent = Intent(from, VideoPlayerActivity::class.java).putExtra("VideoModelArg", video)
        return AppScreens.open(intent) as VideoPlayerActivity
    }

    fun exo(activity: VideoPlayerActivity): SimpleExoPlayer = activity.viewModel.player

    /** Waits until the player plays past the position (ms). */
    fun playPast(activity: VideoPlayerActivity, positionMs: Long) {
        val exo = exo(activity)
        if (!AppScreens.runUntil { exo.isPlaying && exo.currentPosition > positionMs }) {
            throw AssertionError("playback did not pass $positionMs ms (at ${exo.currentPosition}, state ${exo.playbackState})")
        }
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the row of the open settings sheet whose text starts with the label. */
    fun pickInSheet(activity: VideoPlayerActivity, label: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<SettingsBottomSheet>()
            .lastOrNull { it.isAdded && !it.isRemoving && it.view != null } ?: throw AssertionError("no settings sheet open")
        val list = sheet.requireView() as android.view.ViewGroup
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<TextView>()
        val row = rows.firstOrNull { it.text.startsWith(label) }
            ?: throw AssertionError("no row '$label' in ${rows.map { it.text }}")
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The positions (s) of the watch-progress events (category 0, event 3) the stub received for the video. */
    fun progressReports(nb: String): List<Long> =
        JsonParser().parse(URL(StubServer.baseUrl() + "/__stub/analytics").readText()).asJsonArray
            .map { it.asJsonObject.getAsJsonObject("event") }
            .filter { it.get("videoId")?.asString == nb && it.get("eventName")?.asInt == 3 }
            .map { it.get("eventPosition")?.asLong ?: 0L }

    /** Signs in through the app's user management, as the login screen does. */
    fun signIn(username: String, password: String) {
        val userManagement = app.userManagement
        var loggedIn: Boolean? = null
        userManagement.setLoginCallback(object : LoginCallback {
            override fun onLoginResult(successfully: Boolean) {
                loggedIn = successfully
            }
        })
        userManagement.login(username, password)
        AppScreens.runUntil { loggedIn != null }
        assertEquals(true, loggedIn)
    }
}
