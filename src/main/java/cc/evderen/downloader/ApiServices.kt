/*
 * Declares the Retrofit endpoints of the app's main API and builds the client that calls them.
 * Most calls return RxJava Singles, which send their request when subscribed; the two
 * user-settings calls are suspend functions, run from a coroutine instead. GET calls send their
 * arguments as query parameters and POST calls as form fields. Several reads also take a
 * Cache-Control value that goes out as a request header, so each caller chooses how caching
 * applies. Every request on the client that create builds passes through the server setting's
 * interceptor.
 */
package cc.evderen.downloader

import cc.evderen.cinemana.ServerSettings
import cc.evderen.cinemana.data.db.search.SearchItem
import cc.evderen.cinemana.domain.models.remote.CategoryApi
import cc.evderen.cinemana.domain.models.remote.RecommendationsApi
import cc.evderen.cinemana.domain.models.remote.StaffApi
import cc.evderen.cinemana.domain.models.remote.StatusApi
import cc.evderen.cinemana.domain.models.remote.TranscodeFileApi
import cc.evderen.cinemana.domain.models.remote.VideoModelApi
import cc.evderen.cinemana.domain.models.remote.home_page.CollectionItemApi
import cc.evderen.cinemana.domain.models.remote.home_page.VideosGroupApi
import cc.evderen.cinemana.domain.models.remote.user.LogoutResponseApi
import cc.evderen.cinemana.domain.models.remote.user.NotificationsListApi
import cc.evderen.cinemana.domain.models.remote.user.UserListApi
import cc.evderen.cinemana.domain.models.remote.user.UserSettingsApi
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app's main API (api/android/...): home rows, video lists, search, details, the user's lists
 * and marks, settings, device, comments and notifications. Pages are 0-based.
 */
interface ApiServices {

    /**
     * The home slider for a user. The Cache-Control argument is sent unchanged as the request
     * header, so the same call can ask for either a fresh or a cached answer.
     */
    @GET("api/android/slider")
    fun getSlider(@Query("userId") userId: String, @Header("Cache-Control") cacheControl: String): Single<List<VideoModelApi>>

    /**
     * Unlike the slider, this read sends no Cache-Control header of its own.
     */
    @GET("api/android/recentlyAdded")
    fun getRecentlyAdded(@Query("userId") userId: String): Single<List<VideoModelApi>>

    /**
     * The home page's rows, each a VideosGroupApi, in the given language and for the given user.
     */
    @GET("api/android/pages")
    fun getPages(
        @Query("language") language: String,
        @Query("userId") userId: String,
        @Header("Cache-Control") cacheControl: String
    ): Single<List<VideosGroupApi>>

    @GET("api/android/franchises")
    fun getFranchises(@Query("userId") userId: String, @Header("Cache-Control") cacheControl: String): Single<List<CollectionItemApi>>

    /** One page of a home row, for its "see more" page. */
    @GET("api/android/groupVideos")
    fun getGroupVideos(@Query("groupsID") groupsID: String, @Query("page") page: Int, @Query("language") language: String): Single<VideosGroupApi>

    /** One page of a franchise's titles. */
    @GET("api/android/franchise")
    fun getFranchise(@Query("id") id: String, @Query("page") page: Int, @Query("language") language: String): Single<CollectionItemApi>

    @GET("api/android/videos")
    fun getVideos(
        @Query("videoKind") videoKind: String?,
        @Query("categoryNb") categoryNb: String?,
        @Query("langNb") langNb: String,
        @Query("itemsPerPage") itemsPerPage: String,
        @Query("page") page: String,
        @Query("level") level: String,
        @Query("sort") sort: String,
        @Header("Cache-Control") cacheControl: String
    ): Single<List<VideoModelApi>>

    /**
     * Takes no arguments and has no page parameter, so the whole list arrives in one response.
     */
    @GET("api/android/allVideos")
    fun getAllVideos(): Single<List<VideoModelApi>>

    /** Null arguments leave their filter off. */
    @GET("api/android/search")
    fun search(
        @Query("q") q: String?,
        @Query("type") type: String?,
        @Query("kind") kind: String?,
        @Query("year") year: String,
        @Query("sort") sort: String?,
        @Query("translated") translated: Int?,
        @Query("page") page: Int,
        @Query("level") level: String?,
        @Query("rating") rating: Int? = null,
        @Query("text") text: String? = null,
        @Query("genre") genre: String? = null
    ): Single<List<SearchItem>>

    /** Every category, with its id and number of titles. */
    @GET("api/android/categories")
    fun all(): Single<List<CategoryApi>>

    /** The audio languages titles can be filtered by. */
    @GET("api/android/languages")
    fun languages(): Single<List<cc.evderen.cinemana.domain.models.remote.LanguageApi>>

    /**
     * The details of one video, looked up by its number, with the caller's Cache-Control value.
     */
    @GET("api/android/video")
    fun getVideoModel(@Query("nb") videoNb: String, @Header("Cache-Control") cacheControl: String): Single<VideoModelApi>

    /**
     * The transcoded files of one video, looked up by the same number that getVideoModel takes.
     */
    @GET("api/android/transcodeFiles")
    fun getTranscodeFiles(@Query("nb") videoNb: String, @Header("Cache-Control") cacheControl: String): Single<List<TranscodeFileApi>>

    /** Every episode of the series the given video belongs to. */
    @GET("api/android/episodes")
    fun getEpisodes(@Query("nb") videoNb: String): Single<List<VideoModelApi>>

    /**
     * The recommendations for one video, keyed by that video's number.
     */
    @GET("api/android/recommendations")
    fun getRecommendations(@Query("nb") videoNb: String): Single<RecommendationsApi>

    /** A director, actor or writer with the titles they worked on (items). */
    @GET("api/android/staff")
    fun getStaff(@Query("nb") staffNb: String): Single<StaffApi>

    /** status: "1" in progress, "2" watched, "3" favourite. */
    @FormUrlEncoded
    @POST("api/android/videoStatus")
    fun updateVideoStatus(@Field("userId") userId: String, @Field("nb") videoNb: String, @Field("status") status: String): Single<LogoutResponseApi>

    /**
     * Posts the same three fields as updateVideoStatus, but to the history path.
     */
    @FormUrlEncoded
    @POST("api/android/history")
    fun addToHistory(@Field("userId") userId: String, @Field("nb") videoNb: String, @Field("status") status: String): Single<LogoutResponseApi>

    /**
     * Sends only the user and the video number; which list is changed is fixed by the path.
     */
    @FormUrlEncoded
    @POST("api/android/watchlist/add")
    fun addToWatchlist(@Field("userId") userId: String, @Field("nb") videoNb: String): Single<LogoutResponseApi>

    @FormUrlEncoded
    @POST("api/android/watchlist/remove")
    fun removeFromWatchlist(@Field("userId") userId: String, @Field("nb") videoNb: String): Single<LogoutResponseApi>

    /**
     * Removes a video from the user's list that the kind field names.
     */
    @FormUrlEncoded
    @POST("api/android/removeFromList")
    fun removeFromList(@Field("userId") userId: String, @Field("nb") videoNb: String, @Field("kind") kind: String): Single<LogoutResponseApi>

    /** status: "1" like, "0" dislike, "-1" neither. */
    @FormUrlEncoded
    @POST("api/android/like")
    fun setLikeStatus(@Field("userId") userId: String, @Field("nb") videoNb: String, @Field("status") status: String): Single<LogoutResponseApi>

    /** One page of the user's list of the given kind. */
    @GET("api/android/userList")
    fun getVideos(@Query("page") page: String, @Query("userId") userId: String, @Query("kind") kind: String): Single<UserListApi>

    /**
     * Reads back the user's status for one video as a RemoteVideoStatus.
     */
    @GET("api/android/videoStatus")
    fun getVideoStatus(@Query("userId") userId: String, @Query("nb") videoNb: String): Single<RemoteVideoStatus>

    /**
     * As a suspend function, Retrofit returns the parsed body directly and throws on failure
     * instead of wrapping the result in a Single.
     */
    @GET("api/android/userSettings")
    suspend fun fetchUserSettings(@Query("userId") userId: String): UserSettingsApi

    /**
     * Posts the new parental level as a form field and gets a UserSettingsApi back in the
     * response.
     */
    @FormUrlEncoded
    @POST("api/android/userSettings")
    suspend fun updateUserSettings(@Field("userId") userId: String, @Field("parentalLevel") parentalLevel: String): UserSettingsApi

    /**
     * Posts the device's id, name and player id as form fields.
     */
    @FormUrlEncoded
    @POST("api/android/deviceInfo")
    fun sendDeviceInfo(@Field("deviceId") deviceId: String, @Field("deviceName") deviceName: String, @Field("playerId") playerId: String): Single<LogoutResponseApi>

    /** One page of the series the user subscribed to. */
    @GET("api/android/subscriptions")
    fun getSubscriptions(@Query("userId") userId: String, @Query("page") page: Int): Single<UserListApi>

    /** subscribe: "1" on, "0" off. */
    @FormUrlEncoded
    @POST("api/android/subscriptions")
    fun setSubscription(@Field("userId") userId: String, @Field("nb") videoNb: String, @Field("subscribe") subscribe: String): Single<LogoutResponseApi>

    /**
     * The comments of one video, by video number. Editing, deleting and reporting below address a
     * single comment by its commentNb instead.
     */
    @GET("api/android/comments")
    fun getComments(@Query("nb") videoNb: String): Single<List<CommentApi>>

    @FormUrlEncoded
    @POST("api/android/comments")
    fun addComment(@Field("userId") userId: String, @Field("nb") videoNb: String, @Field("comment") comment: String): Single<CommentApi>

    @FormUrlEncoded
    @POST("api/android/comments/edit")
    fun editComment(@Field("userId") userId: String, @Field("commentNb") commentNb: String, @Field("comment") comment: String): Single<CommentApi>

    @FormUrlEncoded
    @POST("api/android/comments/delete")
    fun deleteComment(@Field("userId") userId: String, @Field("commentNb") commentNb: String): Single<LogoutResponseApi>

    @FormUrlEncoded
    @POST("api/android/comments/report")
    fun reportComment(@Field("userId") userId: String, @Field("commentNb") commentNb: String, @Field("reason") reason: String): Single<LogoutResponseApi>

    @GET("api/android/commentsRules")
    fun getCommentsRules(): Single<CommentsRulesApi>

    /**
     * One page of the user's notifications in the given language.
     */
    @GET("api/android/notifications")
    fun getNotifications(@Query("userId") userId: String, @Query("language") language: String, @Query("page") page: Int): Single<NotificationsListApi>

    /** The status page (its own host): the state of each component, the app's among them. */
    @GET(StatusRepository.STATUS_URL)
    fun getServiceStatus(): Single<StatusApi>

    /**
     * create makes a new Retrofit instance and a new OkHttp client on each call, so callers should
     * keep the service it returns rather than call create again.
     */
    companion object {
        // Relative paths in the annotations are resolved against this base, and Retrofit requires
        // it to end with a slash.
        const val BASE_URL = "https://api.example/"

        /** The service on one OkHttp client that goes through the server setting. */
        fun create(): ApiServices = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(OkHttpClient.Builder().addInterceptor(ServerSettings.interceptor).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiServices::class.java)
    }
}
