/*
 * Exercises the video details page end to end under Robolectric. Every test starts the home
 * activity, scrolls its list to a card by title, taps it and waits for the details page. It then
 * drives buttons, sheets and dialogs while polling with AppScreens.runUntil. Titles are matched in
 * English or Arabic because the card may show either. Server-side effects such as likes and list
 * marks are checked by asking the API directly. The page's state is read from the fragment that
 * owns the video_info_root view, and tests that need a user sign in before the page opens.
 */
package cc.evderen.cinemana.details

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.R
import cc.evderen.cinemana.account.AccountWalk
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.ApiServices
import cc.evderen.cinemana.player.PlayerScreens
import cc.evderen.cinemana.player.VideoPlayerActivity
import cc.evderen.downloader.CommentsFragment
import cc.evderen.downloader.ExternalSeasonFragment
import cc.evderen.downloader.VideoInfoFragment
import cc.evderen.downloader.VideoInfoViewModel
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The details page as a user reaches it: the app's start, then a tap on a card of the home page. */
@RunWith(RobolectricTestRunner::class)
class VideoDetailsTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    /**
     * Returns a view for the first of the texts that is found, trying them in order, or null if
     * none shows. Callers pass a title's English and Arabic forms.
     */
    private fun shown(home: Activity, vararg texts: String) = texts.firstNotNullOfOrNull { AppScreens.find(home.window.decorView, it) }

    /**
     * Starts the app, taps the card titled (in either language) and waits for the page's description to show: the
     * card's video fills it at once, but the page's content shows only once the page has loaded the video (and a
     * signed-in user's marks on it).
     */
    private fun openFromHome(vararg titles: String): Activity {
        val home = AppScreens.startHome()
        // The rows can take a while on a busy machine: wait twice the helper's 20 s.
        assertTrue(scrollHomeTo(home, *titles) || scrollHomeTo(home, *titles))
        // The found view is the title's text, so the loop climbs its parents to the first one with
        // a click listener, which is the card. A view with no clickable ancestor ends in a cast
        // error at the window's root.
        var card: View = shown(home, *titles)!!
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        // Both checks are needed, because the text can be set while the page's content is still
        // hidden.
        assertTrue(AppScreens.runUntil { description(home).isNotEmpty() && home.findViewById<View>(R.id.video_info_description).isShown })
        return home
    }

    /**
     * Returns an empty string when the page is not on screen or has no text, so it can be polled
     * before the page exists.
     */
    private fun description(home: Activity) = home.findViewById<TextView>(R.id.video_info_description)?.text?.toString() ?: ""

    /**
     * The details fragment that owns the root view. This fails when no details page is showing, so
     * call it only after openFromHome.
     */
    private fun page(home: Activity) = FragmentManager.findFragment<VideoInfoFragment>(home.findViewById(R.id.video_info_root))

    @Test
    fun aMovieFromHomeShowsItsDetails() {
        val home = openFromHome("Orbit of Glass", "مدار الزجاج")

        assertTrue(description(home).isNotBlank())
        assertTrue(home.findViewById<TextView>(R.id.video_info_title).text.toString() in setOf("Orbit of Glass", "مدار الزجاج"))
        assertEquals("PG-13", home.findViewById<TextView>(R.id.video_info_parental_rating).text.toString())
        // Year and rating are polled rather than asserted at once, because they may fill in after
        // the description.
        assertTrue(AppScreens.runUntil { AppScreens.shows(home, "2023") })
        assertTrue(AppScreens.runUntil { AppScreens.shows(home, "8.1") })
    }

    @Test
    fun aSeriesListsItsSeasonsAndEpisodes() {
        val home = openFromHome("The Quiet Quarter", "الحي الهادئ")
        // Cast to VideoInfoViewModel to reach the episodes.
        val viewModel = page(home).viewModel as VideoInfoViewModel
        assertTrue(AppScreens.runUntil { viewModel.episodesLiveData.value?.data != null })
        assertTrue(AppScreens.shows(home, home.getString(R.string.txt_seasons)))

        val episodes = viewModel.episodesLiveData.value!!.data!!
        // Five episodes in order: three in season 1, then two in season 2.
        assertEquals(listOf("2101", "2102", "2103", "2104", "2105"), episodes.map { it.nb })
        assertEquals(listOf("1", "1", "1", "2", "2"), episodes.map { it.season })
        // The season pages: the first season's rows, then a swipe to the second's.
        assertTrue(AppScreens.runUntil { shown(home, "The First Edition S01 E01", "الطبعة الأولى S01 E01") != null })
        assertTrue(shown(home, "Margins S01 E02", "الهوامش S01 E02") != null)
        // Setting currentItem to 1 moves to the second season's page, as a swipe would.
        home.findViewById<ViewPager2>(R.id.seasons_pager).currentItem = 1
        assertTrue(AppScreens.runUntil { shown(home, "Second Printing S02 E01", "الطبعة الثانية S02 E01") != null })
    }

    /** Scrolls the home list down (back to its top at the end) until a card titled so shows; tells whether one did. */
    private fun scrollHomeTo(home: Activity, vararg titles: String) = AppScreens.runUntil {
        // On each pass where no card shows, the list scrolls 400 px down, or jumps back to the top
        // once it cannot scroll further, so the search wraps around. false.also keeps the
        // condition false for that pass, and the safe calls skip a list that is not there yet.
        shown(home, *titles) != null || false.also {
            val list = home.findViewById<RecyclerView>(R.id.home_page_main_recycler)
            if (list != null && list.canScrollVertically(1)) list.scrollBy(0, 400) else list?.scrollToPosition(0)
        }
    }

    @Test
    fun anActorOpensTheStaffPageWithTheirVideos() {
        val home = openFromHome("Orbit of Glass", "مدار الزجاج")
        // Hana Sato, one of the film's cast, plays in three more films and a series.
        assertTrue(AppScreens.runUntil { AppScreens.shows(home, "Hana Sato") })
        // As with the card, the tap goes to the nearest ancestor that has a click listener.
        var person: View = AppScreens.find(home.window.decorView, "Hana Sato")!!
        while (!person.hasOnClickListeners()) person = person.parent as View
        person.performClick()

        // The staff page in the details page's place: their name, a row of their films (the best rated first), one of series.
        assertTrue(AppScreens.runUntil { home.findViewById<View>(R.id.staff_movies_list)?.isShown == true })
        // The staff page replaces the details page, so the details root is no longer in the view
        // hierarchy.
        assertTrue(home.findViewById<View>(R.id.video_info_root) == null)
        assertTrue(AppScreens.runUntil { home.findViewById<TextView>(R.id.staff_name).text.toString() == "Hana Sato" })
        // Four films: this one and the three others. The series is checked in its own row below.
        assertTrue(AppScreens.runUntil { home.findViewById<RecyclerView>(R.id.staff_movies_list).adapter?.itemCount == 4 })
        assertTrue(AppScreens.runUntil { shown(home, "Orbit of Glass", "مدار الزجاج") != null })
        assertTrue(AppScreens.runUntil { shown(home, "The Quiet Quarter", "الحي الهادئ") != null })
    }

    @Test
    fun aLikeOfALoggedInUserReachesTheServerAndShows() {
        AccountWalk.signIn("layla", "Sunrise2024")
        val home = openFromHome("Signal From the Deep", "إشارة من الأعماق")
        val likes = home.findViewById<TextView>(R.id.video_info_likes)
        // The likes text is a plain number. It is read before the tap so the check can require an
        // increase of exactly one.
        val before = likes.text.toString().toInt()

        likes.performClick()
        assertTrue(AppScreens.runUntil { likes.text.toString() == (before + 1).toString() })
        val userId = (RuntimeEnvironment.getApplication() as CinemanaApplication).userManagement.getUserId()
        // The server's like status for video 1010 must become "1".
        assertTrue(AppScreens.runUntil { ApiServices.create().getVideoStatus(userId, "1010").blockingGet().likeStatus == "1" })
    }

    @Test
    fun aPostedCommentIsListedAndAnEmptyOneIsNotSent() {
        AccountWalk.signIn("layla", "Sunrise2024")
        val home = openFromHome("Orbit of Glass", "مدار الزجاج")
        home.findViewById<View>(R.id.video_info_show_comments).performClick()
        // The comments open as a child fragment tagged "comments". Its view exists only after
        // creation, so the wait is on the view and not just the fragment.
        assertTrue(AppScreens.runUntil { page(home).childFragmentManager.findFragmentByTag("comments")?.view != null })
        val sheet = page(home).childFragmentManager.findFragmentByTag("comments") as CommentsFragment
        // Row count of the comments list, or 0 until its adapter is set.
        val rows = { sheet.requireView().findViewById<RecyclerView>(R.id.recycler_comment).adapter?.itemCount ?: 0 }
        assertTrue(AppScreens.runUntil { rows() == 2 })

        sheet.requireView().findViewById<View>(R.id.send_comment).performClick()
        // Send is tapped with an empty field. This wait gives any request time to change the count
        // and is expected to time out, so its result is ignored and the count must stay 2.
        AppScreens.runUntil { rows() != 2 }
        assertEquals(2, rows())

        // A comment the server refuses (too short) goes back into the field.
        val input = sheet.requireView().findViewById<TextInputLayout>(R.id.input_comment).editText!!
        input.setText("A")
        sheet.requireView().findViewById<View>(R.id.send_comment).performClick()
        // The refused text is expected back in the field after the attempt.
        assertTrue(AppScreens.runUntil { input.text.toString() == "A" })
        assertEquals(2, rows())

        input.setText("Loved the ending")
        sheet.requireView().findViewById<View>(R.id.send_comment).performClick()
        assertTrue(AppScreens.runUntil { rows() == 3 })
        // The new comment heads the sheet's list.
        assertEquals("Loved the ending", sheet.comments.first().comment)
    }

    @Test
    fun eachCommentActionActsOnItsCommentAndTheRulesShowOnce() {
        AccountWalk.signIn("layla", "Sunrise2024")
        val home = openFromHome("Orbit of Glass", "مدار الزجاج")
        val sheet = openComments(home)
        // The rules come once, over the sheet.
        assertTrue(AppScreens.runUntil { latestAlert()?.findViewById<TextView>(android.R.id.message)?.text?.contains("Be kind to other viewers.") == true })
        // The rules dialog is dismissed so that later latestAlert calls find the edit and delete
        // dialogs.
        latestAlert()!!.dismiss()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_comment)
        sheet.requireView().findViewById<TextInputLayout>(R.id.input_comment).editText!!.setText("Loved the ending")
        sheet.requireView().findViewById<View>(R.id.send_comment).performClick()
        assertTrue(AppScreens.runUntil { sheet.comments.size == 3 && list.childCount > 0 })
        // Finds a comment's row by its text: it scrolls to the comment's position, waits for a
        // bound view holder and returns that holder's view. Text missing from the list gives
        // position -1, which has no holder, so the call then fails.
        val row = { text: String ->
            val position = sheet.comments.indexOfFirst { it.comment == text }
            list.scrollToPosition(position)
            AppScreens.runUntil { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView
        }

        // Each edit starts from its own comment's text and changes that comment.
        for ((text, edited) in listOf("The last twenty minutes are unbearable in the best way." to "Edited once", "Loved the ending" to "Loved it")) {
            // Each edit opens a dialog whose field must start with that row's own text. This
            // catches a dialog bound to another comment.
            row(text).findViewById<View>(R.id.comment_edit).performClick()
            val field = latestAlert()!!.findViewById<TextInputLayout>(R.id.comment_text)!!.editText!!
            assertEquals(text, field.text.toString())
            field.setText(edited)
            latestAlert()!!.findViewById<View>(R.id.update_button)!!.performClick()
            // The sheet's list holds the edited text once the update has gone through.
            assertTrue(AppScreens.runUntil { sheet.comments.any { it.comment == edited } })
        }
        // The two edited comments, plus the one that was never touched.
        assertEquals(setOf("Edited once", "Loved it", "مشاهد الفضاء رائعة جداً"), sheet.comments.map { it.comment }.toSet())
        // Each delete removes its own comment.
        for ((text, left) in listOf("Edited once" to 2, "Loved it" to 1)) {
            // Delete asks first, and the positive button confirms it.
            row(text).findViewById<View>(R.id.comment_delete).performClick()
            latestAlert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The count falls from three to two and then to one, and each deleted text must be
            // gone.
            assertTrue(AppScreens.runUntil { sheet.comments.size == left })
            assertTrue(sheet.comments.none { it.comment == text })
        }

        // Opened again, the sheet lists the comments without the rules.
        sheet.dismiss()
        // Waits until the sheet is removed so that the next open creates a new one.
        assertTrue(AppScreens.runUntil { page(home).childFragmentManager.findFragmentByTag("comments") == null })
        // Advances the main looper's clock by 1.3 s before the comments button is tapped again, as
        // the favourite loop below does between taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        val again = openComments(home)
        assertTrue(AppScreens.runUntil { again.comments.size == 1 && again.requireView().findViewById<RecyclerView>(R.id.recycler_comment).childCount == 1 })
        // Across all dialogs shown in this test, exactly one carried the rules, so reopening the
        // sheet did not show them again.
        assertEquals(1, ShadowDialog.getShownDialogs().count { (it as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.contains("Be kind") == true })
    }

    /**
     * The latest dialog if it is an AlertDialog, otherwise null.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as? AlertDialog

    private fun openComments(home: Activity): CommentsFragment {
        home.findViewById<View>(R.id.video_info_show_comments).performClick()
        // The sheet must be on screen, not just created, before it is returned.
        assertTrue(AppScreens.runUntil { (page(home).childFragmentManager.findFragmentByTag("comments") as CommentsFragment?)?.view?.isShown == true })
        return page(home).childFragmentManager.findFragmentByTag("comments") as CommentsFragment
    }

    @Test
    fun moreLikeThisListsTheRecommendationsAndOneOpensItsDetails() {
        val home = openFromHome("Orbit of Glass", "مدار الزجاج")
        val related = page(home).relatedAdapter
        // Waits for both the adapter's data and laid-out rows, because the click goes to the first
        // child view.
        assertTrue(AppScreens.runUntil { related.itemCount > 0 && home.findViewById<RecyclerView>(R.id.videos_layout_recycler).childCount > 0 })
        // The first recommendation is captured before the click so the page can be compared with
        // it afterwards.
        val first = related.list[0]
        home.findViewById<RecyclerView>(R.id.videos_layout_recycler).getChildAt(0).performClick()
        // The same page fragment now holds the recommended video, and its title shows that video's
        // display title.
        assertTrue(AppScreens.runUntil { page(home).videoModel.nb == first.nb && home.findViewById<TextView>(R.id.video_info_title).text == first.displayTitle })
    }

    @Test
    fun favouriteAndWatchLaterTapsReachTheServerAndASecondTapTakesThemBack() {
        AccountWalk.signIn("layla", "Sunrise2024")
        val home = openFromHome("Signal From the Deep", "إشارة من الأعماق")
        val userId = (RuntimeEnvironment.getApplication() as CinemanaApplication).userManagement.getUserId()
        // The server's list ids for video 1010 for this user, read afresh on each call. A missing
        // list counts as empty.
        val lists = { ApiServices.create().getVideoStatus(userId, "1010").blockingGet().lists.orEmpty() }
        // The page's own copy of the user's marks, which is null until loaded.
        val status = { page(home).videoModel.status }
        // The page asks for the user's marks twice (with the video, and again as it resumes): a tap before both
        // answers are in would be undone by the later one.
        assertTrue(AppScreens.runUntil { AppScreens.answered("api/android/videoStatus") >= 2 })
        // Idles 200 ms more after the second answer, before the first tap.
        AppScreens.idleForRealTime(200)
        // Each button is paired with the list id it should add: "3" for favourite, "2" for watch
        // later.
        for ((button, list) in listOf(R.id.video_info_favorite to "3", R.id.video_info_watch_later to "2")) {
            home.findViewById<View>(button).performClick()
            assertTrue(AppScreens.runUntil { list in lists() })
            // The page shows the mark.
            assertTrue(AppScreens.runUntil { if (list == "3") status()?.favorite == true else status()?.watchLater == "1" })
            // The buttons take one tap a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
            // A second tap on the same button must remove the video from that list on the server.
            home.findViewById<View>(button).performClick()
            assertTrue(AppScreens.runUntil { list !in lists() })
        }
    }

    @Test
    fun aSeasonsShowMoreOpensItsSheetWhoseEpisodePlaysAfterTheConfirmation() {
        val home = openFromHome("Little Inventors", "المخترعون الصغار")
        // The show-more control is polled because it appears only once the seasons have loaded.
        assertTrue(AppScreens.runUntil { home.findViewById<View>(R.id.season_show_more)?.isShown == true })
        home.findViewById<View>(R.id.season_show_more).performClick()
        // The season sheet is looked up among the page's parent fragments, and is null once it has
        // closed.
        val sheet = { page(home).parentFragmentManager.fragments.filterIsInstance<ExternalSeasonFragment>().firstOrNull() }
        // The sheet lists four episodes. The last one, at position 3, is scrolled into view and
        // played.
        assertTrue(AppScreens.runUntil { sheet()?.view?.findViewById<RecyclerView>(R.id.episode_list)?.adapter?.itemCount == 4 })
        val list = sheet()!!.requireView().findViewById<RecyclerView>(R.id.episode_list)
        list.scrollToPosition(3)
        assertTrue(AppScreens.runUntil { list.findViewHolderForAdapterPosition(3) != null })
        // Clears earlier started intents so that the one polled below comes from this play tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.episode_play).performClick()

        // The sheet closes and the page asks before playing the episode.
        assertTrue(AppScreens.runUntil { sheet() == null && latestAlert()?.isShowing == true })
        latestAlert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var started: Intent? = null
        // Captures the next started intent as soon as there is one, so the player can be built
        // from it.
        assertTrue(AppScreens.runUntil { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { started = it } != null })
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, started).setup().get()
        // Position 3 of the sheet is episode 3104.
        assertEquals("3104", player.viewModel.videoModel.value?.nb)
        // The player has the series' episodes: previous plays the one before.
        PlayerScreens.playPast(player, 1000)
        // The seasons must have loaded before the previous button is clicked, which then moves
        // from 3104 to 3103.
        assertTrue(AppScreens.runUntil { player.viewModel.seasons.value.orEmpty().isNotEmpty() })
        PlayerScreens.click(player, R.id.previous_episode)
        assertTrue(AppScreens.runUntil { player.viewModel.videoModel.value?.nb == "3103" })
    }

    @Test
    fun loggedOutTheWatchLaterTapAsksToLogIn() {
        val home = openFromHome("Orbit of Glass", "مدار الزجاج")

        // No user is signed in for this test, so the tap is made while logged out.
        home.findViewById<View>(R.id.video_info_watch_later).performClick()
        // The wait's result is not asserted, because the check below fails if no toast appeared.
        AppScreens.runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(home.getString(R.string.login_message), ShadowToast.getTextOfLatestToast())
    }
}
