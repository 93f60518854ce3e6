/*
 * Drives the category details view model directly against the stub server under Robolectric, with
 * an in-memory Room database behind the settings. The test signs in, then builds the settings,
 * repository, preferences and login observer that the view model needs, and points it at one
 * category. It pumps the main looper until both lists and the sort options are filled. It then
 * picks a sort field and a direction, builds the sort value from them, resets paging and reloads
 * the first page to check the new order.
 */
package cc.evderen.cinemana.categories

import android.os.Looper
import androidx.room.Room
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.account.AccountWalk
import cc.evderen.cinemana.data.db.AppDatabase
import cc.evderen.cinemana.domain.mapper.VideoModelMapperImpl
import cc.evderen.cinemana.domain.models.local.categories.NewCategoryItem
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.ApiServices
import cc.evderen.downloader.AppPreferences
import cc.evderen.downloader.AppSettings
import cc.evderen.downloader.CategoryDetailsViewModel
import cc.evderen.downloader.DownloadStatusView
import cc.evderen.downloader.LoginStateObserver
import cc.evderen.downloader.Resource
import cc.evderen.downloader.SettingsDaoImpl
import cc.evderen.downloader.SettingsUseCases
import cc.evderen.downloader.VideoRepository
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Browsing a category: its movies and its series load as two lists, the sort options are offered, and a
 * new sort reloads the lists in that order.
 */
@RunWith(RobolectricTestRunner::class)
class CategoryVideosTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    /**
     * Robolectric's application, cast to the app's own class so that its userManagement and
     * logouts can be passed to the view model's collaborators.
     */
    private val app = RuntimeEnvironment.getApplication() as CinemanaApplication
    /**
     * A fresh in-memory database for each test instance. allowMainThreadQueries lets the settings
     * DAO query it on the main thread that the looper pumping drives; Room would otherwise throw
     * there.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

    /**
     * Closes the in-memory database after each test so its contents do not outlive the test
     * instance.
     */
    @After
    fun close() = db.close()

    /** The screen side: option labels come from the app's strings. */
    private val screen = object : DownloadStatusView {
        // Loading, progress and item callbacks are ignored, because only the text lookup below
        // matters to these assertions.
        override fun onLoadStarted() = Unit
        override fun onProgressChanged(progress: Int) = Unit
        // The state is used as a string resource id, so the "Ascending" label checked below is
        // read from the app's resources.
        override suspend fun fetchStatusText(state: Int): String = app.getString(state)
        override fun <T> showItemState(item: T, state: Int) = Unit
        override fun onDismissed() = Unit
    }

    /**
     * Pumps the main looper in 20 ms steps until the condition holds or 15 s of wall time pass. It
     * returns either way, so a timeout shows up as the failing assertion after the call. The sleep
     * gives work on other threads time to post its results back to the main looper.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Titles of the first list (first = true) or of the second. A list whose resource has no data
     * yet reads as empty, so callers can poll it.
     */
    private fun titles(viewModel: CategoryDetailsViewModel, first: Boolean) =
        (if (first) viewModel.firstPageLiveData else viewModel.secondPageLiveData).getData().orEmpty().map { it.enTitle }

    @Test
    fun browsesACategorysMoviesAndSeriesAndSortsThem() {
        AccountWalk.signIn("omar.k", "Falcon77x")
        // Each collaborator gets its own ApiServices.create() client. The settings read from the
        // in-memory database through SettingsDaoImpl.
        val settings = AppSettings(SettingsUseCases(SettingsDaoImpl(db), ApiServices.create()), app.userManagement, MainScope())
        val viewModel = CategoryDetailsViewModel(
            VideoRepository(ApiServices.create(), VideoModelMapperImpl(), settings),
            AppPreferences(app),
            LoginStateObserver(app.userManagement, app.logouts)
        )
        // The navigator and the category are set before any looper pumping, so both are in place
        // when the loads start.
        viewModel.setNavigator(screen)
        viewModel.categoryItem = NewCategoryItem("3", "Drama", "دراما")

        // The signed-in state arrives on the main thread and starts both lists and the sort options.
        idleUntil { viewModel.nextPageFirstPage && viewModel.nextPageSecondPage && viewModel.ascendingLiveData.value!!.isNotEmpty() }
        assertEquals(Resource.Status.SUCCESS, viewModel.firstPageLiveData.value!!.status)
        // Compared as a set, so only the first list's members are checked here and not their
        // default order.
        assertEquals(setOf("The Salt Road", "Paper Moons", "Lanterns Over the River", "Iron Orchard"), titles(viewModel, true).toSet())
        assertEquals(listOf("The Quiet Quarter"), titles(viewModel, false))
        // Seven sort fields, then two directions in the order desc, asc, so index 1 is the
        // ascending one used below.
        assertEquals(7, viewModel.sortingLiveData.value!!.size)
        assertEquals(listOf("desc", "asc"), viewModel.ascendingLiveData.value!!.map { it.value })
        assertEquals("Ascending", viewModel.ascendingLiveData.value!![1].name)

        // English title, ascending.
        viewModel.sortingName = viewModel.sortingLiveData.value!!.first { it.value == "en_title_" }
        viewModel.sortingAscending = viewModel.ascendingLiveData.value!![1]
        // The sort value is the field value followed by the direction value, for example
        // "en_title_" + "asc" gives "en_title_asc".
        viewModel.sortingValue = viewModel.sortingName.value + viewModel.sortingAscending.value
        viewModel.resetPaging()
        // The wait below needs nextPageFirstPage again and a non-empty first list after this
        // reload.
        viewModel.loadFirstPage()
        idleUntil { viewModel.nextPageFirstPage && titles(viewModel, true).isNotEmpty() }
        // Now an exact list: the same four titles as the default load, in ascending English-title
        // order.
        assertEquals(listOf("Iron Orchard", "Lanterns Over the River", "Paper Moons", "The Salt Road"), titles(viewModel, true))
    }
}
