/*
 * Drives the profile tab with real taps under Robolectric and checks each result both on screen
 * and on the stub server. A test usually signs in with AccountWalk.signIn, starts home, taps
 * through to a list or page and polls with AppScreens.runUntil. Screen checks accept a video's
 * title in either language, fetched by its number through a separate ApiServices client. Server
 * checks read the user's lists by kind code; as the tests use them, "1" is watched, "2" is watch
 * later and "3" is favourites. Swipes are built from raw touch events sent to the list itself.
 */
package cc.evderen.cinemana.lists

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.account.AccountWalk
import cc.evderen.cinemana.player.VideoPlayerActivity
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.cinemana.ui.login.LoginActivity
import cc.evderen.downloader.ActivityLoginBinding
import cc.evderen.downloader.ApiServices
import cc.evderen.downloader.LocaleManager
import cc.evderen.downloader.VideoInfoUseCases
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The profile tab from the app's start against the stub server, signed in as its user layla: the
 * lists show what the video details actions and the player sent, a swipe takes a video off a list,
 * the notifications and subscriptions pages list the server's items; signed out, the tab offers the
 * log-in.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileListsTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    /**
     * The cast to the app's own application class gives access to user management and the provider
     * map.
     */
    private val app = RuntimeEnvironment.getApplication() as CinemanaApplication
    /**
     * A second API client used only to read server state, apart from whatever the screens fetch.
     */
    private val api = ApiServices.create()

    /**
     * Read on each call, so it reflects the sign-in done at the start of the test.
     */
    private fun userId() = app.userManagement.getUserId()

    /** The video's titles in both languages (the list shows the one of the device's language). */
    private fun titles(nb: String) = api.getVideoModel(nb, "no-cache").blockingGet().let { listOf(it.enTitle, it.arTitle) }

    /**
     * True when any one of the texts shows, so a title in either language counts.
     */
    private fun shows(activity: Activity, texts: List<String>) = texts.any { AppScreens.shows(activity, it) }

    private fun assertShows(activity: Activity, texts: List<String>) =
        assertTrue("the screen shows none of $texts", AppScreens.runUntil { shows(activity, texts) })

    /** Taps the shown view with the text, or the row holding it when the text takes no taps itself. */
    private fun tap(root: () -> View, text: String) {
        // find runs again after the wait, because runUntil yields only a boolean.
        assertTrue("nothing shows \"$text\"", AppScreens.runUntil { AppScreens.find(root(), text) != null })
        var view: View? = AppScreens.find(root(), text)
        // The safe cast turns the top of the tree, which is not a View, into null. A text with no
        // ancestor holding a click listener therefore fails the assertNotNull below.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        assertNotNull("\"$text\" takes no taps", view)
        view!!.performClick()
    }

    /**
     * Searches the whole activity window; the lambda form lets a dialog pass its own root instead.
     */
    private fun tap(activity: Activity, text: String) = tap({ activity.window.decorView }, text)

    /** The app's start, then the profile tab. */
    private fun openProfile(): Activity {
        val home = AppScreens.startHome()
        home.findViewById<View>(R.id.navigation_profile).performClick()
        return home
    }

    private fun openList(home: Activity, list: Int) {
        // Two taps: the user lists entry, then the list named by the given string resource.
        tap(home, home.getString(R.string.user_lists_txt))
        tap(home, home.getString(list))
    }

    /** The video numbers of one of the user's lists on the server. */
    private fun listOnServer(kind: String) = api.getVideos("0", userId(), kind).blockingGet().data.map { it.nb }

    @Test
    fun aFavouriteAndAWatchLaterVideoAppearInTheirLists() {
        // Signing in comes before startHome, so the home screen starts with the user already
        // signed in.
        AccountWalk.signIn("layla", "Sunrise2024")
        val home = AppScreens.startHome()
        // On the details page of a home row's video (1003): the favourite and watch-later buttons.
        tap(home, titles("1003").first { t -> AppScreens.runUntil { AppScreens.shows(home, t) } })
        assertTrue(AppScreens.runUntil { home.findViewById<View>(R.id.video_info_favorite)?.isShown == true })
        home.findViewById<View>(R.id.video_info_favorite).performClick()
        // The button's request completes asynchronously, so the server's favourites are polled
        // until 1003 is among them.
        assertTrue("not a favourite on the server", AppScreens.runUntil { "1003" in listOnServer("3") })
        home.findViewById<View>(R.id.video_info_watch_later).performClick()
        assertTrue("not in watch later on the server", AppScreens.runUntil { "1003" in listOnServer("2") })

        home.findViewById<View>(R.id.navigation_profile).performClick()
        openList(home, R.string.favorites_txt)
        assertShows(home, titles("1003"))
        // 1005 was already a favourite on the server before the test, so the list shows both
        // videos.
        assertShows(home, titles("1005"))

        home.onBackPressed()
        tap(home, home.getString(R.string.watch_later_txt))
        assertShows(home, titles("1003"))
        // Watch later holds 1003 but not the favourite 1005, so each list shows only its own kind.
        assertFalse(shows(home, titles("1005")))
    }

    @Test
    fun swipingAVideoAwayRemovesItFromTheListAndTheServer() {
        AccountWalk.signIn("layla", "Sunrise2024")
        val home = openProfile()
        openList(home, R.string.favorites_txt)
        assertShows(home, titles("1005"))

        // A swipe to the left across the first row, then "Remove" in the dialog it opens.
        swipeFirstRowAndAnswer(home, R.string.remove_txt)

        assertTrue("the video is still listed", AppScreens.runUntil { !shows(home, titles("1005")) })
        // After the removal the server's favourites list is empty, so 1005 was its only entry.
        assertEquals(emptyList<String>(), listOnServer("3"))
    }

    @Test
    fun cancellingTheRemoveDialogKeepsTheVideo() {
        AccountWalk.signIn("layla", "Sunrise2024")
        val home = openProfile()
        openList(home, R.string.watched_txt)
        assertShows(home, titles("1010"))

        swipeFirstRowAndAnswer(home, R.string.cancel)

        assertTrue("the row is gone", AppScreens.runUntil { shows(home, titles("1010")) })
        // Cancelling leaves the server's watched list exactly as it was, holding only 1010.
        assertEquals(listOf("1010"), listOnServer("1"))
    }

    @Test
    fun swipingASubscriptionAwayEndsIt() {
        AccountWalk.signIn("layla", "Sunrise2024")
        val home = openProfile()
        tap(home, home.getString(R.string.subscriptions_txt))
        assertShows(home, titles("2001"))

        val list = home.findViewById<RecyclerView>(R.id.subscriptions_recycler)
        // Unlike the user lists, the swipe here is followed by no dialog answer before the check.
        swipeLeft(list, list.getChildAt(0))

        assertTrue("the series is still listed", AppScreens.runUntil { !shows(home, titles("2001")) })
        // No subscriptions remain on the first page of the server's list.
        assertEquals(0, api.getSubscriptions(userId(), 0).blockingGet().data.size)
    }

    private fun swipeFirstRowAndAnswer(home: Activity, answer: Int) {
        // The user_list_videos view is a container whose first child is the RecyclerView, and the
        // swipe goes to that list's first row.
        val list = home.findViewById<View>(R.id.user_list_videos).let { (it as android.view.ViewGroup).getChildAt(0) as RecyclerView }
        swipeLeft(list, list.getChildAt(0))
        assertTrue("no remove dialog", AppScreens.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The answer is looked up in the dialog's own window, since its buttons are not in the
        // activity's view tree.
        tap({ ShadowDialog.getLatestDialog().window!!.decorView }, home.getString(answer))
        // Waits for the dialog to close before the caller checks the list.
        assertTrue(AppScreens.runUntil { !ShadowDialog.getLatestDialog().isShowing })
    }

    /**
     * The drag starts at 90% of the row's width on its vertical middle, then makes ten moves of 8%
     * of the width, 16 ms apart. It ends at 10% of the width, a leftward drag of 80% of the row,
     * released at 176 ms.
     */
    private fun swipeLeft(list: RecyclerView, row: View) {
        val start = SystemClock.uptimeMillis()
        // row.top is relative to the list, which matches the coordinates the list's
        // dispatchTouchEvent expects.
        val y = row.top + row.height / 2f
        var x = row.width * 0.9f
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0))
        for (step in 1..10) {
            x -= row.width * 0.08f
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 16L, MotionEvent.ACTION_MOVE, x, y, 0))
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 176L, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun theWatchedListShowsWhatThePlayerReported() {
        AccountWalk.signIn("layla", "Sunrise2024")
        val home = AppScreens.startHome()
        // Play on a video's details page: the loaded video goes to the player, which reports it
        // (history) once playback is under way.
        val useCases = app.providers[VideoInfoUseCases::class.java]!!.get() as VideoInfoUseCases
        // Loads the model on the IO scheduler and blocks for it; data!! fails if the use case
        // returned no video.
        val video = useCases.fetchVideoModel("1007").subscribeOn(Schedulers.io()).blockingGet().data!!
        // Opens the player directly with the loaded model as its "VideoModelArg" extra.
        val player = AppScreens.open(Intent(home, VideoPlayerActivity::class.java).putExtra("VideoModelArg", video))
        assertTrue("the player reported nothing", AppScreens.runUntil { "1007" in listOnServer("1") })
        // The player is closed before returning to home's profile tab.
        player.finish()

        home.findViewById<View>(R.id.navigation_profile).performClick()
        openList(home, R.string.watched_txt)
        assertShows(home, titles("1007"))
        // 1010 was already watched on the server, so the list shows both videos.
        assertShows(home, titles("1010"))
    }

    @Test
    fun notificationsAndSubscriptionsListTheServersItems() {
        AccountWalk.signIn("layla", "Sunrise2024")
        val home = openProfile()
        tap(home, home.getString(R.string.notifications_txt))
        // The same request the page makes: the locale manager's current language, first page.
        val notifications = api.getNotifications(userId(), LocaleManager.getInstance().language, 0).blockingGet().data
        assertEquals(3, notifications.size)
        notifications.forEach { assertShows(home, listOf(it.title)) }

        home.onBackPressed()
        tap(home, home.getString(R.string.subscriptions_txt))
        assertShows(home, titles("2001"))
    }

    @Test
    fun signedOutTheProfileOffersTheLogIn() {
        val home = openProfile()
        // The log-in button starts another activity instead of signing in on the spot.
        tap(home, home.getString(R.string.loginDialog_login))
        assertFalse(shows(home, listOf(home.getString(R.string.user_lists_txt), home.getString(R.string.notifications_txt),
            home.getString(R.string.subscriptions_txt), home.getString(R.string.loginDialog_logout))))

        // The log-in page the button opened; once signed in, the tab shows the user's items.
        val next = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        val login = AppScreens.open(next) as LoginActivity
        val binding = login.binding as ActivityLoginBinding
        binding.usernameInput.setText("layla")
        binding.passwordInput.setText("Sunrise2024")
        binding.loginButton.performClick()
        // The log-in activity finishes after a successful sign-in; the home activity, still alive,
        // must then show the lists entry and the user's name.
        assertTrue(AppScreens.runUntil { login.isFinishing })
        assertShows(home, listOf(home.getString(R.string.user_lists_txt)))
        assertShows(home, listOf("Layla Haddad"))
    }

    @Test
    fun loggingOutFromTheProfileBringsBackTheLogIn() {
        AccountWalk.signIn("layla", "Sunrise2024")
        val home = openProfile()
        tap(home, home.getString(R.string.loginDialog_logout))

        // The have-an-account prompt must appear, and user management must report the user as
        // signed out.
        assertShows(home, listOf(home.getString(R.string.have_an_account)))
        assertFalse(app.userManagement.isLoggedIn)
        assertFalse(shows(home, listOf(home.getString(R.string.user_lists_txt))))
    }
}
