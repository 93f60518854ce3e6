/*
 * Walks the running app under Robolectric against the stub server. Each test starts the home
 * activity through AppScreens, waits until the first row's title appears, then taps, scrolls or
 * sends intents. It then polls with AppScreens.runUntil until the window shows the expected
 * result. The helpers at the end find texts anywhere in the window's view tree, scroll the main
 * list, climb to clickable parents and read video numbers straight out of the show-more list's
 * adapter. The service-banner test changes static stub server settings and puts them back in a
 * finally block.
 */
package cc.evderen.cinemana.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import cc.evderen.cinemana.R;
import cc.evderen.cinemana.domain.models.local.VideoModel;
import cc.evderen.cinemana.player.VideoPlayerActivity;
import cc.evderen.downloader.SliderAdapter;
import cc.evderen.cinemana.testing.AppScreens;
import cc.evderen.cinemana.testing.StubServerRule;
import cc.evderen.cinemana.ui.home_fragment.WideVerticalVideosView;
import cc.evderen.stubserver.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.PageIndicatorView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * From the app's start, the home tab's rows and franchises open their show-more pages, which list
 * what the server has for them (the stub's home.json: group g1 of 8 videos in pages of 6, franchise
 * f1 of 7 titles).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWalkTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** Group g1's title in either display language, and its videos in order. */
    private static final String[] FIRST_ROW = {"Trending this week", "الأكثر رواجاً هذا الأسبوع"};
    /**
     * Compared with equals against shownVideos, so the show-more page must list exactly these
     * numbers in exactly this order; the first six make up the first page.
     */
    private static final List<String> FIRST_ROW_VIDEOS = Arrays.asList("1003", "2001", "1010", "1008", "1005", "3001", "1001", "1012");
    /** Franchise f1's name in either display language, and its titles. */
    private static final String[] FIRST_FRANCHISE = {"Directed by Mara Oyelaran", "من إخراج مارا أويلاران"};
    /**
     * Seven numbers, checked in order against the franchise's show-more list.
     */
    private static final List<String> FIRST_FRANCHISE_VIDEOS = Arrays.asList("1001", "1003", "1005", "1007", "1009", "1011", "2001");

    @Test
    public void homeShowsTheSliderAndTheRows() {
        Activity home = AppScreens.startHome();
        // The first row's title serves as the sign that the home data has arrived before any views
        // are inspected.
        waitForAny(home, FIRST_ROW);
        // The slider pages through the server's six slider videos, the first one shown.
        RecyclerView slider = home.findViewById(R.id.home_slider);
        assertTrue(slider.isShown());
        // The adapter count and the indicator's page count must match, one indicator page per
        // slide.
        assertEquals(6, slider.getAdapter().getItemCount());
        assertEquals(6, ((PageIndicatorView) home.findViewById(R.id.home_slider_indicator)).getCount());
        waitForAny(home, "Orbit of Glass");
    }

    @Test
    public void aSlidesPlayButtonPlaysItsVideoAndATapOnTheSlideOpensItsDetails() {
        Activity home = AppScreens.startHome();
        waitForAny(home, FIRST_ROW);
        RecyclerView slider = home.findViewById(R.id.home_slider);
        // RecyclerView binds view holders only after layout, so the test waits for position 0 to
        // have one before reading or tapping it.
        assertTrue(AppScreens.runUntil(() -> slider.findViewHolderForAdapterPosition(0) != null));
        // Keeps the first slide's model so that the player's extra and the details page's title
        // can both be compared with it later.
        VideoModel first = ((SliderAdapter) slider.getAdapter()).getList().get(0);
        slider.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.slider_play).performClick();

        // A one-element array lets the lambda store the intent it found, since Java lambdas
        // capture only effectively final locals.
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the next intent recorded by Robolectric's shadow
        // application and returns null until one has been started, so polling covers a start that
        // happens after the click.
        assertTrue("no player", AppScreens.runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(VideoPlayerActivity.class.getName(), started[0].getComponent().getClassName());
        // The player receives the whole VideoModel as a Parcelable extra under "VideoModelArg";
        // matching its number ties the started player to the tapped slide.
        assertEquals(first.getNb(), ((VideoModel) started[0].getParcelableExtra("VideoModelArg")).getNb());

        // After Back the slider is looked up again rather than reusing the old reference, and it
        // must be shown with a bound first slide before the tap.
        home.onBackPressed();
        RecyclerView[] back = new RecyclerView[1];
        assertTrue(AppScreens.runUntil(() -> (back[0] = home.findViewById(R.id.home_slider)) != null && back[0].isShown()
                && back[0].findViewHolderForAdapterPosition(0) != null));
        back[0].findViewHolderForAdapterPosition(0).itemView.performClick();
        // The details page counts as open only once its title view shows the same display title as
        // the slide's model.
        assertTrue("no details", AppScreens.runUntil(() -> home.findViewById(R.id.video_info_title) != null
                && first.getDisplayTitle().contentEquals(((TextView) home.findViewById(R.id.video_info_title)).getText())));
    }

    @Test
    public void seeAllOpensTheRowsPageAndScrollingLoadsTheNextPage() {
        Activity home = AppScreens.startHome();
        // waitForAny returns the title's TextView, and the row that holds that title also holds
        // its see-more button.
        TextView title = waitForAny(home, FIRST_ROW);
        ((View) title.getParent()).findViewById(R.id.see_more_button).performClick();

        RecyclerView page = waitForShowMore(home);
        // Six is the page size: the first load must hold exactly the first six of the row's eight
        // videos.
        assertTrue("the first page did not come", AppScreens.runUntil(() -> shownVideos(page).size() == 6));
        assertEquals(FIRST_ROW_VIDEOS.subList(0, 6), shownVideos(page));

        // A scroll far larger than the list reaches its end, and the assertion expects the
        // remaining two videos to be appended after the first six.
        page.scrollBy(0, 100_000);
        assertTrue("the next page did not come", AppScreens.runUntil(() -> shownVideos(page).size() == 8));
        assertEquals(FIRST_ROW_VIDEOS, shownVideos(page));
    }

    @Test
    public void aFranchiseOpensItsVideos() {
        Activity home = AppScreens.startHome();
        waitForAny(home, FIRST_ROW);
        // The franchise's name may not take taps itself, so the click goes to its nearest
        // clickable ancestor.
        clickableAncestor(scrollHomeTo(home, FIRST_FRANCHISE)).performClick();

        RecyclerView page = waitForShowMore(home);
        assertTrue("the franchise's titles did not come", AppScreens.runUntil(() -> shownVideos(page).size() == FIRST_FRANCHISE_VIDEOS.size()));
        assertEquals(FIRST_FRANCHISE_VIDEOS, shownVideos(page));
    }

    @Test
    public void recentlyAddedSeeAllOpensTheRowsOwnVideos() {
        Activity home = AppScreens.startHome();
        waitForAny(home, FIRST_ROW);
        // The recently-added row lies further down the home list, so the test scrolls until its
        // title shows.
        TextView title = scrollHomeTo(home, home.getString(R.string.txt_recently_added));
        ((View) title.getParent()).findViewById(R.id.see_more_button).performClick();

        // The row's twelve videos, handed over whole: scrolling asks the server for nothing more.
        RecyclerView page = waitForShowMore(home);
        assertTrue(AppScreens.runUntil(() -> shownVideos(page).size() == 12));
        page.scrollBy(0, 100_000);
        // The result is ignored on purpose: the wait gives any extra page time to arrive, and the
        // list must still hold exactly twelve afterwards.
        AppScreens.runUntil(() -> shownVideos(page).size() != 12);
        assertEquals(12, shownVideos(page).size());
    }

    @Test
    public void theSearchIntentOpensTheSearchTabWithItsQuery() {
        Activity home = AppScreens.startHome();
        waitForAny(home, FIRST_ROW);
        // The user is on the search tab when the search comes to the running home screen.
        home.findViewById(R.id.navigation_search).performClick();
        assertTrue("no search tab", AppScreens.runUntil(() -> home.findViewById(R.id.search_view) != null && home.findViewById(R.id.search_view).isShown()));
        // callActivityOnNewIntent delivers the ACTION_SEARCH intent to the already running
        // activity through onNewIntent instead of starting a new one.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home,
                new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Salt"));

        assertTrue("the search tab does not show the query", AppScreens.runUntil(() -> {
            View search = home.findViewById(R.id.search_view);
            return search != null && search.isShown() && "Salt".contentEquals(((SearchView) search).getQuery());
        }));
        // A title of the matching video in either language counts as a hit.
        assertTrue("the search found nothing", AppScreens.runUntil(() -> findAny(home, "The Salt Road", "طريق الملح") != null));
    }

    @Test
    public void aVideoLinkOpensItsDetailsPageAndBackReturnsHome() {
        // The app starts from a VIEW intent for a video link, and the number at the end of the
        // path, 1010, picks the video.
        Activity home = AppScreens.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://cinemana.example/video/1010")));
        // Video 1010's description, as the server sends it for the display language.
        assertTrue("the video's page did not open", AppScreens.runUntil(() -> findAny(home,
                "Oceanographers decode a rhythmic signal rising from the bottom of a trench.",
                "علماء محيطات يفكون شيفرة إشارة منتظمة تصعد من قاع خندق بحري.") != null));
        home.onBackPressed();
        // Back must both remove the details page's root view and bring the first row's title back
        // into the window.
        assertTrue("Back did not return home", AppScreens.runUntil(() -> home.findViewById(R.id.video_info_root) == null
                && findAny(home, FIRST_ROW) != null));
    }

    @Test
    public void franchisesSeeAllListsEveryFranchiseAndOneOpensItsTitles() {
        Activity home = AppScreens.startHome();
        waitForAny(home, FIRST_ROW);
        scrollHomeTo(home, FIRST_FRANCHISE);
        // scrollHomeTo brings the franchises section into view first, so its see-more button is
        // laid out and can be clicked.
        home.findViewById(R.id.franchises_see_more).performClick();

        assertTrue("the franchises page did not list the three franchises", AppScreens.runUntil(() -> {
            RecyclerView list = home.findViewById(R.id.franchises_recycler);
            // The count is read from the adapter, not from the laid-out children, so franchises
            // off screen also count toward the three.
            return list != null && list.isShown() && list.getAdapter().getItemCount() == 3;
        }));
        clickableAncestor(waitForAny(home, "Deep space and deep sea", "أعماق الفضاء وأعماق البحر")).performClick();
        RecyclerView page = waitForShowMore(home);
        // This franchise's page must list exactly videos 1003 and 1010, in that order.
        assertTrue(AppScreens.runUntil(() -> shownVideos(page).equals(Arrays.asList("1003", "1010"))));
    }

    @Test
    public void theGroupsListShowsFiveOrAllAndAGroupOpensItsVideos() {
        Activity home = AppScreens.startHome();
        waitForAny(home, FIRST_ROW);
        RecyclerView list = home.findViewById(R.id.home_page_main_recycler);
        // The groups list sits below the first screen. Each poll scrolls the main list 400 px
        // until the nested groups recycler exists and is shown.
        assertTrue("no groups list", AppScreens.runUntil(() -> {
            View groups = home.findViewById(R.id.home_page_groups_recycler);
            list.scrollBy(0, 400);
            return groups != null && groups.isShown();
        }));
        RecyclerView groups = home.findViewById(R.id.home_page_groups_recycler);
        // The see-more toggle is a sibling of the groups list inside the same parent view.
        TextView seeMore = ((View) groups.getParent()).findViewById(R.id.see_more);
        // The server's six groups: five, all six after "See all", five again after "See less".
        assertTrue(AppScreens.runUntil(() -> groups.getAdapter().getItemCount() == 5));
        // A group's card shows a picture (its first video's).
        assertTrue(AppScreens.runUntil(() -> groups.findViewHolderForAdapterPosition(0) != null));
        // hasController is true once an image controller has been set on the card's drawee view,
        // meaning a picture was requested for it.
        assertTrue(((SimpleDraweeView) groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.group_image)).hasController());
        seeMore.performClick();
        assertTrue(AppScreens.runUntil(() -> groups.getAdapter().getItemCount() == 6));
        // After the expansion the same toggle shows the see-less text, so one view switches both
        // ways.
        assertEquals(home.getString(R.string.see_less), seeMore.getText().toString());
        seeMore.performClick();
        assertTrue(AppScreens.runUntil(() -> groups.getAdapter().getItemCount() == 5));

        // The second group, g2, opens its show-more page with its five videos.
        assertTrue(AppScreens.runUntil(() -> groups.findViewHolderForAdapterPosition(1) != null));
        // Position 1 is the second card, group g2.
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView page = waitForShowMore(home);
        assertTrue(AppScreens.runUntil(() -> shownVideos(page).equals(Arrays.asList("1005", "3001", "1009", "1004", "1007"))));
    }

    @Test
    public void theServiceBannersDismissHidesIt() {
        // A partial outage, and a row the server fails: home asks the status and shows the banner.
        StubServer.setServiceStatus("partial_outage", null);
        StubServer.setFailingPath("/api/android/franchises");
        try {
            Activity home = AppScreens.startHome();
            View banner = home.findViewById(R.id.service_down_banner);
            assertTrue("no banner", AppScreens.runUntil(banner::isShown));
            // Home loads its rows twice; each failure asks the status again (after the splash's ask) and shows the banner.
            assertTrue(AppScreens.runUntil(() -> AppScreens.answered("components.json") >= 3));
            AppScreens.idleForRealTime(300);
            home.findViewById(R.id.service_down_button).performClick();
            // The banner view captured before the click is checked again; the dismiss button must
            // hide that same view.
            assertTrue("the banner stays", AppScreens.runUntil(() -> !banner.isShown()));
        } finally {
            StubServer.setFailingPath("");
            StubServer.setServiceStatus("operational", null);
        }
    }

    /** Scrolls down the home list until a view shows one of the texts; from the bottom back to the top, as rows may still come. */
    private static TextView scrollHomeTo(Activity home, String... texts) {
        RecyclerView list = home.findViewById(R.id.home_page_main_recycler);
        // texts[0] in the message means a call with no texts throws ArrayIndexOutOfBoundsException
        // before any waiting.
        assertTrue("nothing shows " + texts[0], AppScreens.runUntil(() -> {
            if (findAny(home, texts) != null) {
                return true;
            }
            // canScrollVertically(1) is false at the bottom. The next poll then starts over from
            // position 0, so rows that arrive late above the current position are still reached.
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, 400);
            } else {
                list.scrollToPosition(0);
            }
            return false;
        }));
        // Searched once more because runUntil yields only a boolean; the result can be null only
        // if the text vanished between the two looks.
        return findAny(home, texts);
    }

    /**
     * Tries the texts in the given order over the whole decor view and returns the first match, or
     * null when none shows, so the order decides which view wins when several show.
     */
    private static TextView findAny(Activity activity, String... texts) {
        for (String text : texts) {
            TextView found = AppScreens.find(activity.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Fails the test through assertTrue when runUntil gives up; otherwise it returns the view that
     * was found.
     */
    private static TextView waitForAny(Activity activity, String... texts) {
        assertTrue("nothing shows " + texts[0], AppScreens.runUntil(() -> findAny(activity, texts) != null));
        return findAny(activity, texts);
    }

    /**
     * Climbs parents until a clickable view. If no ancestor is clickable, the climb ends in an
     * exception at the top of the view tree instead of returning null.
     */
    private static View clickableAncestor(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The show-more page's list, once the page is shown. */
    private static RecyclerView waitForShowMore(Activity activity) {
        // The list is looked up afresh on every poll, because its view exists only once the page
        // has opened.
        assertTrue("the show-more page did not open", AppScreens.runUntil(() -> {
            View list = activity.findViewById(R.id.show_more_recycler);
            return list != null && list.isShown();
        }));
        return activity.findViewById(R.id.show_more_recycler);
    }

    /** The numbers of the videos the show-more list holds. */
    private static List<String> shownVideos(RecyclerView list) {
        List<String> nbs = new ArrayList<>();
        // Reads the adapter's backing list rather than the bound rows, so videos scrolled off
        // screen still count. The cast expects the show-more list to use WideVideosAdapter.
        for (VideoModel video : ((WideVerticalVideosView.WideVideosAdapter) list.getAdapter()).getVideos()) {
            nbs.add(video.getNb());
        }
        return nbs;
    }
}
