package cc.evderen.cinemana.player

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.downloader.SettingsBottomSheet
import cc.evderen.downloader.VideoInfoFragment
import cc.evderen.downloader.VideoInfoUseCases
import cc.evderen.downloader.VideoInfoViewModel
import cc.evderen.downloader.VideoNavigator
import cc.evderen.stubserver.StubServer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.gson.JsonParser
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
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
     * Play on the video's details page: from home, the details page opens as a card's tap opens it
     * (VideoNavigator with the video); a movie's play button is tapped. A series episode's page
     * shows no top actions (its binding shows them for kind "1" only), so once the page has the
     * episodes its play action (the one the button's binding calls) is run. The player the page
     * starts is then opened.
     */
    fun openPlayer(from: Activity, nb: String): VideoPlayerActivity = playerController(from, nb).get()

    /** openPlayer's player with its lifecycle, for leaving it. */
    fun playerController(from: Activity, nb: String): ActivityController<VideoPlayerActivity> {
        val page = openDetails(from, nb)
        shadowOf(app).clearNextStartedActivities()
        if (page.videoModel.kind == "2") {
            val viewModel = page.viewModel as VideoInfoViewModel
            if (!AppScreens.runUntil { viewModel.episodesLiveData.value?.data != null }) throw AssertionError("episodes of $nb did not load")
            page.onWatchNowClick()
        } else {
            if (!AppScreens.runUntil { from.findViewById<View>(R.id.video_info_play_button)?.isShown == true }) throw AssertionError("no play button for $nb")
            click(from, R.id.video_info_play_button)
        }
        var started: Intent? = null
        if (!AppScreens.runUntil { shadowOf(app).nextStartedActivity?.also { started = it } != null }) throw AssertionError("play on $nb opened nothing")
        assertEquals(VideoPlayerActivity::class.java.name, started!!.component!!.className)
        return Robolectric.buildActivity(VideoPlayerActivity::class.java, started).setup()
    }

    /** The details page of the video, opened from the home tab the way its cards open it. */
    fun openDetails(home: Activity, nb: String): VideoInfoFragment {
        val video = loadVideo(nb)
        val host = home.findViewById<View>(R.id.home_fragment_container)
        VideoNavigator.navigate(Navigation.findNavController(host), host, video)
        var page: VideoInfoFragment? = null
        if (!AppScreens.runUntil {
                page = home.findViewById<View>(R.id.video_info_root)?.let { FragmentManager.findFragment<VideoInfoFragment>(it) }
                page?.videoModel?.nb == nb && home.findViewById<View>(R.id.video_info_description)?.isShown == true
            }) throw AssertionError("the details page of $nb did not show")
        return page!!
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

    /** Drags the bar's thumb from the track's start to the fraction of it, as a finger does. */
    fun drag(bar: SeekBar, fraction: Float) {
        val start = bar.paddingLeft.toFloat()
        val x = start + (bar.width - bar.paddingLeft - bar.paddingRight) * fraction
        val t = SystemClock.uptimeMillis()
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to start, MotionEvent.ACTION_MOVE to x, MotionEvent.ACTION_UP to x)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50L * action, action, at, bar.height / 2f, 0))
        }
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

}
