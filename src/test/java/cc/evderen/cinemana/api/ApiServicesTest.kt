/*
 * Calls the REST interface directly against the stub server, with no screens. One test reads the
 * home, catalogue, details and status endpoints and maps some answers to domain models; the other
 * writes user state and reads it back. Most calls return Rx types read synchronously with
 * blockingGet, while fetchUserSettings is a suspend function run under runBlocking. Several checks
 * depend on earlier calls in the same test, such as the like and list state, or the comment that
 * is created, edited, reported and deleted.
 */
package cc.evderen.cinemana.api

import cc.evderen.cinemana.domain.mapper.FranchiseMapper
import cc.evderen.cinemana.domain.mapper.StatusMapper
import cc.evderen.cinemana.domain.mapper.UserListMapper
import cc.evderen.cinemana.domain.mapper.VideoModelMapperImpl
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.ApiServices
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main API read and written through ApiServices, as the use cases call it. */
@RunWith(RobolectricTestRunner::class)
class ApiServicesTest {

    @get:Rule
    val server = StubServerRule()

    /**
     * The user id passed to every per-user call; the stub is expected to hold lists, settings and
     * subscriptions for it.
     */
    private val user = "7d1e2c4a-0001-4b6e-9a51-3f0c1b2a0001"
    /**
     * Passed as-is to the calls that take a cache argument.
     */
    private val cache = "cacheable-for-authorized, max-age=900"

    @Test
    fun homeListsAndDetails() {
        val api = ApiServices.create()
        assertFalse(api.getSlider(user, cache).blockingGet().isEmpty())
        assertFalse(api.getRecentlyAdded(user).blockingGet().isEmpty())
        // The first page group feeds the next call: fetching that group by its id must return the
        // same id.
        val group = api.getPages("en", user, cache).blockingGet().first()
        assertFalse(group.videosList.isEmpty())
        assertEquals(group.groupsID, api.getGroupVideos(group.groupsID, 0, "en").blockingGet().groupsID)
        // The franchise is mapped before use, so its id and its content's English titles come
        // through FranchiseMapper rather than the raw answer.
        val franchise = FranchiseMapper().mapDtoToDomain(api.getFranchises(user, cache).blockingGet().first())
        assertFalse(api.getFranchise(franchise.id, 0, "en").blockingGet().content.isEmpty())
        assertTrue(franchise.content.isNotEmpty() && franchise.content.all { it.enTitle.isNotEmpty() })

        // Kind "2" is requested and must come back on every item, so the filter is applied by the
        // server, not just accepted.
        val series = api.getVideos("2", null, "-1", "30", "0", "0", "desc", cache).blockingGet()
        assertTrue(series.isNotEmpty() && series.all { it.kind == "2" })
        // With "movies" as the type, every result must be kind "1" and carry an English category
        // name.
        assertTrue(api.search("", null, "movies", "", null, null, 0, null).blockingGet().all { it.kind == "1" && it.categoryEn.isNotEmpty() })
        assertFalse(api.all().blockingGet().isEmpty())

        // Video 2101 must map to root series 2001, the same id whose episode list is expected to
        // hold 5 entries below.
        val video = api.getVideoModel("2101", "max-age=900").blockingGet()
        val model = VideoModelMapperImpl().mapDtoToDomain(video)
        assertEquals("2001", model.rootSeries)
        assertTrue(model.categories.first().enTitle.isNotEmpty() && model.qualities.isNotEmpty())
        assertFalse(api.getTranscodeFiles("1001", cache).blockingGet().first().videoUrl.isEmpty())
        assertEquals(5, api.getEpisodes("2001").blockingGet().size)
        assertFalse(api.getRecommendations("1001").blockingGet().recommendations.isEmpty())
        assertFalse(api.getStaff("s1").blockingGet().items.isEmpty())
        val status = StatusMapper().mapDtoToDomain(api.getServiceStatus().blockingGet())
        // The component is picked by name, so the order in which the stub lists components does
        // not matter.
        assertEquals("operational", status.components.first { it.name == "Cinemana" }.status)
    }

    @Test
    fun userActions() {
        val api = ApiServices.create()
        // These writes are read back below: like status "0" and list "3" must appear in
        // getVideoStatus for 1001.
        assertTrue(api.updateVideoStatus(user, "1001", "3").blockingGet().success)
        assertTrue(api.setLikeStatus(user, "1001", "0").blockingGet().success)
        assertTrue(api.addToWatchlist(user, "1002").blockingGet().success)
        val status = api.getVideoStatus(user, "1001").blockingGet()
        assertEquals("0", status.likeStatus)
        assertTrue(status.lists.contains("3"))
        // Listing the user's list "3" must start with 1001, the video just given status "3".
        assertEquals("1001", UserListMapper().mapDtoToDomain(api.getVideos("0", user, "3").blockingGet()).data.first().nb)
        assertTrue(api.removeFromWatchlist(user, "1002").blockingGet().success)
        assertTrue(api.addToHistory(user, "1004", "1").blockingGet().success)
        assertEquals(3, runBlocking { api.fetchUserSettings(user) }.parentalLevelStatus)
        assertTrue(api.setSubscription(user, "3001", "1").blockingGet().success)
        assertTrue(api.getSubscriptions(user, 0).blockingGet().data.any { it.nb == "3001" })
        assertTrue(api.sendDeviceInfo("device-1", "ACME X1", "player-1").blockingGet().success)

        // The comment number returned here drives the edit, report and delete calls. The two
        // getComments checks bracket its life: present after creation, absent after deletion.
        val comment = api.addComment(user, "1001", "A fine film").blockingGet()
        assertTrue(api.getComments("1001").blockingGet().any { it.commentNb == comment.commentNb })
        assertEquals("Edited text", api.editComment(user, comment.commentNb, "Edited text").blockingGet().comment)
        assertTrue(api.reportComment(user, comment.commentNb, "spam").blockingGet().success)
        assertTrue(api.deleteComment(user, comment.commentNb).blockingGet().success)
        assertTrue(api.getComments("1001").blockingGet().none { it.commentNb == comment.commentNb })
        assertTrue(api.getCommentsRules().blockingGet().maxLength > 0)
        assertTrue(api.getNotifications(user, "en", 0).blockingGet().total > 0)
    }
}
