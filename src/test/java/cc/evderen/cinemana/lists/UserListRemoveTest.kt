package cc.evderen.cinemana.lists

import android.os.Looper
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.ApiServices
import cc.evderen.downloader.DtoMappers
import cc.evderen.downloader.ProfileVideosViewModel
import cc.evderen.downloader.RemoveVideoAction
import cc.evderen.downloader.Resource
import cc.evderen.downloader.UserActionsUseCases
import cc.evderen.downloader.VideoListCallbacks
import cc.evderen.downloader.VideoModelDao
import cc.evderen.downloader.VideoStatusDao
import cc.evderen.downloader.launchFlow
import cc.evderen.downloader.removeFromFavourites
import cc.evderen.usermanagement.callbacks.LoginCallback
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A signed-in user's favourites: the list pages in from the server, a video removed from it leaves the
 * screen's list and the server's, and the list is then empty.
 */
@RunWith(RobolectricTestRunner::class)
class UserListRemoveTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    private val app = RuntimeEnvironment.getApplication() as CinemanaApplication

    /** The device's video rows: the list screens don't touch them. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private var updates = 0
    private var removals = 0

    private val screen = object : VideoListCallbacks {
        override fun refresh() = Unit
        override fun updateAdapter() {
            updates++
        }
        override fun onRetry() = Unit
        override fun onVideoRemoved() {
            removals++
        }
        override fun onDismissed() = Unit
    }

    private fun favourites(): ProfileVideosViewModel {
        val useCases = UserActionsUseCases(ApiServices.create(), app.userManagement, unused<VideoModelDao>(), unused<VideoStatusDao>(), DtoMappers(app))
        val viewModel = ProfileVideosViewModel(useCases)
        viewModel.setNavigator(screen)
        viewModel.videoKind.value = "3"
        viewModel.loadNextPage()
        idleUntil { viewModel.listStatus.value != null }
        return viewModel
    }

    @Test
    fun removesAVideoFromTheFavourites() {
        var loggedIn: Boolean? = null
        app.userManagement.setLoginCallback(object : LoginCallback {
            override fun onLoginResult(successfully: Boolean) {
                loggedIn = successfully
            }
        })
        app.userManagement.login("layla", "Sunrise2024")
        idleUntil { loggedIn != null }
        assertEquals(true, loggedIn)

        val viewModel = favourites()
        assertEquals(listOf("The Clockmaker's Fox"), viewModel.videos.getData()!!.map { it.enTitle })
        assertEquals(true, viewModel.isLoading2)
        assertEquals(1, updates)

        // What the remove dialog's confirm does for the favourites list (ItemActionFunction, kind "3").
        val video = viewModel.videos.getData()!!.first()
        viewModel.launchFlow(viewModel.userActionsUseCases.removeFromFavourites(video), RemoveVideoAction(viewModel, video))
        idleUntil { removals > 0 }
        assertEquals(emptyList<String>(), viewModel.videos.getData()!!.map { it.enTitle })
        assertEquals(Resource.Status.EMPTY, viewModel.videos.value!!.status)

        // The server's list is empty too.
        val again = favourites()
        assertEquals(Resource.Status.EMPTY, again.listStatus.value)
    }
}
