package cc.evderen.cinemana.details

import androidx.lifecycle.MutableLiveData
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.account.AccountWalk
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.testing.SerialIoRule
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.ApiServices
import cc.evderen.downloader.DtoMappers
import cc.evderen.downloader.Resource
import cc.evderen.downloader.UserActionsUseCases
import cc.evderen.downloader.VideoActionsController
import cc.evderen.usermanagement.UserManagement
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Liking a video on its details page: the like reaches the server, which counts it, the video is kept on the
 * device, and taking the like back leaves the count where it was.
 */
@RunWith(RobolectricTestRunner::class)
class LikeVideoTest {
    @get:Rule
    val server = StubServerRule()

    @get:Rule
    val serialIo = SerialIoRule()

    @Test
    fun aLikeIsCountedAndCanBeTakenBack() {
        val userManagement = AccountWalk.signIn("omar.k", "Falcon77x")
        val api = ApiServices.create()
        val db = (RuntimeEnvironment.getApplication() as CinemanaApplication).appDatabase
        val useCases = UserActionsUseCases(api, userManagement, db.videoModelDao(), db.videoStatusDao(),
            DtoMappers(RuntimeEnvironment.getApplication()))
        val video = useCases.modelMapper.mapVideo(api.getVideoModel("1001", "no-cache").blockingGet())
        video.status = useCases.modelMapper.videoStatusMapper.mapDtoToDomain(api.getVideoStatus(userManagement.getUserId(), "1001").blockingGet())
        val likesBefore = video.videoLikesNumber.toInt()
        val controller = VideoActionsController(MutableLiveData(Resource.success(video)), useCases)

        // What the like button does: mark the video liked, count it, send the like.
        video.status!!.liked = true
        controller.likeHandler.updateLikesNumber(1)
        val liked = controller.likeHandler.sendLikeState()!!.subscribeOn(Schedulers.io()).blockingGet()

        assertEquals(Resource.Status.SUCCESS, liked.status)
        assertTrue(liked.data!!.success)
        assertEquals("1", api.getVideoStatus(userManagement.getUserId(), "1001").blockingGet().likeStatus)
        assertEquals(likesBefore + 1, likesOnServer(api))
        assertEquals((likesBefore + 1).toString(), video.videoLikesNumber)
        // The liked video is kept on the device (a status row; isVideoStatusSaved now tells whether it is watched).
        assertTrue(Single.fromCallable { db.videoStatusDao().contains("1001") }.subscribeOn(Schedulers.io()).blockingGet())

        // A second tap takes the like back.
        controller.likeHandler.updateLikesNumber(-1)
        assertEquals(Resource.Status.SUCCESS, controller.likeHandler.clearLikeStatesAndSend()!!.subscribeOn(Schedulers.io()).blockingGet().status)
        assertEquals("-1", api.getVideoStatus(userManagement.getUserId(), "1001").blockingGet().likeStatus)
        assertEquals(likesBefore, likesOnServer(api))
    }

    private fun likesOnServer(api: ApiServices): Int =
        api.getVideoModel("1001", "no-cache").blockingGet().videoLikesNumber.toInt()

}
