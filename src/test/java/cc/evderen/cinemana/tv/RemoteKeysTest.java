package cc.evderen.cinemana.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.evderen.cinemana.R;
import cc.evderen.cinemana.testing.AppScreens;
import cc.evderen.cinemana.testing.StubServerRule;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The remote's D-pad and Back on a TV screen, sent through the window as a TV's key events arrive. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class RemoteKeysTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** A fresh app process: no key or search remembered from a test that ran before in this JVM (SystemClock restarts). */
    @Before
    public void freshProcess() {
        TvFocus.lastKey = 0L;
        TvFocus.lastSubmit = 0L;
        TvFocus.submitted = false;
    }

    /** The home screen, its rows shown and its window focused (as on a TV, not in touch mode). */
    private static Activity home() {
        Activity home = AppScreens.startHome();
        assertTrue(AppScreens.runUntil(() -> AppScreens.shows(home, "Trending this week")
                || AppScreens.shows(home, "الأكثر رواجاً هذا الأسبوع")));
        home.getWindow().getDecorView().getViewRootImpl().windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return home;
    }

    private static View focus(Activity activity) {
        return activity.getWindow().getCurrentFocus();
    }

    private static void press(Activity activity, int code) {
        // Robolectric's activity answers getCurrentFocus() from a field of its own: keep it on the window's focus.
        shadowOf(activity).setCurrentFocus(focus(activity));
        long now = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0));
        decor.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, code, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(activity).setCurrentFocus(focus(activity));
    }

    /** The horizontal row of cards (a list inside the home list, not the slider's pages) that holds the view, or null. */
    private static RecyclerView row(View view) {
        if (inside(view, R.id.home_slider)) {
            return null;
        }
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof RecyclerView && ((View) p).getId() != R.id.home_page_main_recycler) {
                return (RecyclerView) p;
            }
        }
        return null;
    }

    private static boolean inside(View view, int containerId) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (((View) p).getId() == containerId) {
                return true;
            }
        }
        return false;
    }

    private static void downToARow(Activity home) {
        for (int i = 0; i < 4 && (focus(home) == null || row(focus(home)) == null); i++) {
            press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertTrue("no card of a row took the focus", focus(home) != null && row(focus(home)) != null);
    }

    @Test
    public void dpadMovesAlongARowAndDownToTheNext() {
        Activity home = home();
        downToARow(home);
        View card = focus(home);
        RecyclerView firstRow = row(card);

        // Along the row is to the end of the reading direction (the app may show Arabic, right to left).
        press(home, card.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
        assertNotSame(card, focus(home));
        assertSame(firstRow, row(focus(home)));

        press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        if (focus(home).getId() == R.id.more_button || focus(home).getId() == R.id.see_more_button) {
            press(home, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        assertTrue("the focus left the home list", inside(focus(home), R.id.home_page_main_recycler));
        assertNotSame(firstRow, row(focus(home)));
    }

    @Test
    public void backGoesToTheBottomNavigationThenLeaves() {
        Activity home = home();
        downToARow(home);

        press(home, KeyEvent.KEYCODE_BACK);
        assertTrue("Back did not put the focus on the bottom navigation", inside(focus(home), R.id.home_bottom_nav));
        assertFalse(home.isFinishing());

        press(home, KeyEvent.KEYCODE_BACK);
        assertTrue(home.isFinishing());
    }

    @Test
    public void searchResultsTakeTheFocus() {
        Activity home = home();
        // Back to the bottom navigation, along it to the search tab, and in.
        if (!inside(focus(home), R.id.home_bottom_nav)) {
            press(home, KeyEvent.KEYCODE_BACK);
        }
        int along = focus(home).getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        for (int i = 0; i < 4 && focus(home).getId() != R.id.navigation_search; i++) {
            press(home, along);
        }
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(AppScreens.runUntil(() -> home.findViewById(R.id.search_view) != null
                && home.findViewById(R.id.search_view).isShown()));
        // Up to the search field; Center opens the soft keyboard.
        for (int i = 0; i < 4 && (focus(home) == null || focus(home).getId() != R.id.search_src_text); i++) {
            press(home, KeyEvent.KEYCODE_DPAD_UP);
        }
        assertEquals(R.id.search_src_text, focus(home).getId());
        TextView field = (TextView) focus(home);
        press(home, KeyEvent.KEYCODE_DPAD_CENTER);
        InputMethodManager keyboard = home.getSystemService(InputMethodManager.class);
        assertTrue("Center did not open the soft keyboard", shadowOf(keyboard).isSoftInputVisible());

        // The keyboard types the word and sends its search action.
        InputConnection input = field.onCreateInputConnection(new EditorInfo());
        input.commitText("Paper", 1);
        input.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("the focus did not reach the first result", AppScreens.runUntil(() -> {
            View card = focus(home);
            return card != null && inside(card, R.id.search_view_pager) && card.getParent() instanceof RecyclerView
                    && ((RecyclerView) card.getParent()).getChildAdapterPosition(card) == 0
                    && (AppScreens.find(card, "Paper Moons") != null || AppScreens.find(card, "أقمار ورقية") != null);
        }));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
