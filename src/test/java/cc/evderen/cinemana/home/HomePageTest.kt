/*
 * Loads the home data through the view model alone, with no screen: the test takes HomeViewModel
 * from the application's provider map and starts the load against the stub server. It then pumps
 * the main looper until the state turns SUCCESS and checks each section of the loaded items.
 */
package cc.evderen.cinemana.home

import android.os.Looper
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.HomeViewModel
import cc.evderen.downloader.Resource
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home page: the slider, the rows of the pages (in the display language), recently added, the franchises and the groups list arrive from the server. */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    /**
     * Polls for at most 20 s of wall-clock time. Each round runs 100 ms of queued main-looper
     * work, then sleeps 20 ms so background threads can post their results. It returns quietly on
     * timeout, so the assertions that follow report the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun loadsTheHomePage() {
        val app = RuntimeEnvironment.getApplication() as CinemanaApplication
        // The provider's result is cast to HomeViewModel, and the !! fails at once if no provider
        // is registered for that class.
        val home = app.viewModelProviders[HomeViewModel::class.java]!!.get() as HomeViewModel
        home.loadHomePage()
        waitFor { home.stateLiveData.value == Resource.Status.SUCCESS }
        val items = home.homeItemsLiveData.value!!
        // Checked again after waitFor, because waitFor itself never fails when time runs out.
        assertEquals(Resource.Status.SUCCESS, home.stateLiveData.value)
        assertNotNull(items.sliderItem)
        assertEquals("g1", items.featuredMovies!!.id)
        assertTrue(items.featuredMovies!!.videos.isNotEmpty())
        assertEquals("g2", items.featuredTvShows!!.id)
        // Per the stub's groups, g1 and g2 fill the two featured rows and this slice holds the
        // other four, in order, while bottomGroups lists all six.
        assertEquals(listOf("g3", "g4", "g5", "g6"), items.secondGroupSlice!!.map { it.id })
        assertNotNull(items.recentlyAdded)
        assertNotNull(items.franchises)
        assertEquals(listOf("g1", "g2", "g3", "g4", "g5", "g6"), items.bottomGroups!!.groups.map { it.groupsID })
    }
}
