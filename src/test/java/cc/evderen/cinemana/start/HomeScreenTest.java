package cc.evderen.cinemana.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cc.evderen.cinemana.testing.AppScreens;
import cc.evderen.cinemana.testing.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the splash to the home screen, whose list shows the rows the server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The title of the stub server's first home group (g1), in either display language. */
    private static final String[] FIRST_ROW_TITLES = {"Trending this week", "الأكثر رواجاً هذا الأسبوع"};

    @Test
    public void homeShowsTheServersRows() {
        Activity home = AppScreens.startHome();
        assertTrue("no home row titled " + FIRST_ROW_TITLES[0],
                AppScreens.runUntil(() -> AppScreens.shows(home, FIRST_ROW_TITLES[0]) || AppScreens.shows(home, FIRST_ROW_TITLES[1])));
    }
}
