/*
 * Collects player and video events in memory and posts them, with a stored device identifier and
 * the logged-in user id, as a form-encoded JSON batch through Retrofit and RxJava. recordEvent
 * appends to the shared pending list and decides whether to send; sendEvents posts a snapshot and,
 * on HTTP 200, removes exactly those events and opens a four-minute window stored under
 * playerAnalyticsTime. Inside that window events are batched; outside it each event triggers a
 * send. The OkHttp client sits in the companion and is built once for all instances, while each
 * instance creates its own Retrofit service.
 */
package cc.evderen.downloader

import android.content.Context
import android.os.Build
import android.preference.PreferenceManager
import android.util.Log
import cc.evderen.cinemana.R
import com.google.gson.GsonBuilder
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Random
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okio.Buffer
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Records user interactions to send to analytics collection
 */
class AnalyticsTracker2(
    private val context: Context,
    analyticsConfig: AnalyticsConfig = AnalyticsConfig()
) {

    /**
     * Retrofit service whose call emits the wrapped Response, so the caller checks the status code
     * itself instead of receiving non-2xx answers as errors.
     */
    interface Links {

        @FormUrlEncoded
        @POST("/api/info/EvderenInfo")
        fun postInfo(@Field("deviceType") deviceType: String?,
                     @Field("userID") userID: String?,
                     @Field("identifier") identifier: String?,
                     @Field("platform_type") platformType: String?,
                     @Field("analytics") analytics: String): Single<Response<InfoResponse>>
    }

    /**
     * Copies the request body into a buffer and logs it as UTF-8, then forwards the request
     * unchanged; it expects every request to have a body, which the form-encoded POST of postInfo
     * provides.
     */
    inner class LoggingInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
            val request = chain.request()

            val buffer = Buffer()

            val body = request.body

            body!!.writeTo(buffer)

            val bodyText = buffer.readUtf8()

            Log.i("requestLog", bodyText)

            val response = chain.proceed(request)

            return response
        }
    }

    /**
     * Converts an AnalyticsEventBatch to a JSON string to send for analytics collection
     */
    fun serializeEvents(batch: AnalyticsEventBatch) = if (batch.analytics.isNullOrEmpty()) "" else gson.toJson(batch.analytics)

    /**
     * Posts the whole pending list as one batch. The user id is re-read from preferences on each
     * call, falling back to an empty string if missing or unreadable, and the list is snapshotted
     * first so events queued while the request is in flight survive the removal on success.
     */
    fun sendEvents() {


        Log.e("analytics", serializeEvents(analyticsEvents ))
        serializeEvents(analyticsEvents )
        val events = analyticsEvents
        val userIdKey = context.getString(R.string.user_id_login)
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val userId = try {
            defaultSharedPreferences.getString(userIdKey, "") ?: ""
        } catch (e: Throwable) {
            ""
        }
        analyticsEvents.userId = userId
        val sent = pendingEvents.toList()

        // A failed request or a status other than 200 leaves the events queued and the window
        // unchanged, so they go out with the next send.
        links.postInfo(events.deviceType,events.userId.toString(),events.identifier.toLong().toString(),events.platformType.toString(), serializeEvents(events))
            .subscribeOn(Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread())
            .subscribeResult({ result ->
                if (result.raw().code== 200){
                    // Removes by identity, not equality, so an equal but newer event added
                    // meanwhile is kept.
                    pendingEvents.removeAll { e -> sent.any { it === e } }
                    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
                    val editor = preferences.edit()
                    // Opens the batching window: for the next four minutes recordEvent sends only
                    // once ten events are pending.
                    editor.putLong(
                        "playerAnalyticsTime",
                        System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(4L))
                    editor.apply()
                }


            }, ErrorReporter)
    }

    /**
     * Must stay above analyticsEvents, because property initializers run in textual order and the
     * batch is built from this list.
     */
    private val pendingEvents = mutableListOf<AnalyticsEvent>()

    /** Sends the events waiting in the send window (fewer than ten); outside it each was sent already. */
    fun sendQueued() {
        val last = PreferenceManager.getDefaultSharedPreferences(context).getLong("playerAnalyticsTime", 0)
        // While the stored time is still the default 0 this never sends, because no window has
        // been opened yet.
        if (pendingEvents.isNotEmpty() && System.currentTimeMillis() < last) sendEvents()
    }

    /**
     * Built once at construction; the device type joins manufacturer and model with an underscore,
     * e.g. manufacturer Acme and model X1 give Acme_X1.
     */
    private val analyticsEvents = AnalyticsEventBatch(
            pendingEvents, getUserIdentifier(), "${Build.MANUFACTURER}_${Build.MODEL}", 1)

    /**
     * Reads the stored user identifier; if none is stored yet, assigns a random one and
     * persists it in shared preferences.
     */
    private fun getUserIdentifier(): Long {
        val identifierKey = context.getString(R.string.user_identifier)
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        var identifier = preferences.getLong(identifierKey, 0L)
        // 0 doubles as the not-yet-assigned marker, so a new identifier is generated only when
        // none is stored.
        if (identifier == 0L) {
            val random = Random()
            var candidate: Long
            do {
                // Shifting left then unsigned right clears the sign bit, leaving a candidate in
                // 0..Long.MAX_VALUE.
                candidate = random.nextLong() shl 1 ushr 1
                identifier = candidate % Long.MAX_VALUE
            } while (candidate - identifier + (Long.MAX_VALUE - 1) < 0L)
            val key = context.getString(R.string.user_identifier)
            val preferences1 = PreferenceManager.getDefaultSharedPreferences(context)
            val editor = preferences1.edit()
            editor.putLong(key, identifier)
            editor.apply()
            Log.i("identifierLog", "userId identifier: $identifier")
        }
        return identifier
    }

    /**
     * The same pretty-printing instance serves serializeEvents and the Retrofit converter; it is
     * declared above the init block so it is ready there.
     */
    private val gson = GsonBuilder().setPrettyPrinting().create()
    private val links: Links

    /**
     * Error callback for the send subscription; it forwards the failure to ErrorLogger and nothing
     * else.
     */
    private object ErrorReporter : Function1<Throwable, Unit> {
        override fun invoke(throwable: Throwable) {
            ErrorLogger.instance().report(throwable)
        }
    }




    /**
     * Playback events always use the fixed category "0".
     */
    fun trackVideoEvent(
            videoId: String,
            eventName: Int,
            eventPositionMs: Long?
    ) {
        recordEvent(
                videoId = videoId,
                category = "0",
                eventName = eventName,
                eventPositionMs = eventPositionMs
        )
    }

    fun trackEvent(videoId: String, category: String, eventName: Int, eventPositionMs: Long?) =
        recordEvent(videoId = videoId, category = category, eventName = eventName, eventPositionMs = eventPositionMs)

    fun logEvent(videoId: String, category: String, eventName: Int) =
        recordEvent(videoId = videoId, category = category, eventName = eventName, eventPositionMs = null)

    fun logPlaybackEvent(videoId: String, eventName: Int, eventPositionMs: Long?) =
        trackVideoEvent(videoId, eventName, eventPositionMs)

    /**
     * Queues an event. Within the send window the queue is flushed once it holds ten events;
     * after the window has passed it is flushed at once.
     */
    private fun recordEvent(
        videoId: String,
        category: String,
        eventName: Int,
        eventPositionMs: Long?,
        extra: String? = null
    ) {
        val event = AnalyticsEvent(videoId, category, eventName, eventPositionMs, extra)
        val now = System.currentTimeMillis()
        val last = PreferenceManager.getDefaultSharedPreferences(context).run {
            getLong("playerAnalyticsTime", 0)
        }
        if (now < last)
        {
        pendingEvents.add(event)
            Log.i("analytics", "event category  :" + category + "event name "  + eventName )
        if (pendingEvents.size >= 10) {
            sendEvents()
        }
        }else{
            pendingEvents.add(event)
            sendEvents()
        }


    }

    companion object {
        var instance: AnalyticsTracker2? = null

        var httpClient: OkHttpClient? = null
    }

    init {
        // The client is shared through the companion, so only the first instance's
        // LoggingInterceptor is installed and later instances reuse that client.
        if (httpClient == null) {
            val clientBuilder = OkHttpClient.Builder()
            clientBuilder.addInterceptor(LoggingInterceptor())
            clientBuilder.addInterceptor(cc.evderen.cinemana.ServerSettings.interceptor)
            clientBuilder.connectTimeout(10, TimeUnit.SECONDS)
            clientBuilder.readTimeout(10, TimeUnit.SECONDS)
            clientBuilder.writeTimeout(10, TimeUnit.SECONDS)
            httpClient = clientBuilder.build()
        }
        val builder = Retrofit.Builder()
        builder.baseUrl("https://api.example")
        val converterFactory = GsonConverterFactory.create(gson)
        builder.addConverterFactory(converterFactory)
        val callAdapterFactory = RxJava2CallAdapterFactory.create()
        builder.addCallAdapterFactory(callAdapterFactory)
        builder.client(httpClient!!)
        val created = builder.build().create(Links::class.java)
        links = created
        // instance points to the most recently constructed tracker.
        instance = this
    }

}
