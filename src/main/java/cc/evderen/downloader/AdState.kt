package cc.evderen.downloader

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the ad banner shows: an image ad, a video ad, or nothing (Hidden: no ad, closed, or failed).
 */
sealed class AdState : Parcelable {
    @Parcelize
    data class Image(val imageUrl: String, val clickThroughUrl: String, val impressionUrl: String) : AdState()

    @Parcelize
    data class Video(val url: String, var clickThroughUrl: String, var impressionUrl: String) : AdState()

    @Parcelize
    object Hidden : AdState()

    /** Where a tap on the ad leads; blank when there is nowhere to go. */
    fun link(): String = when (this) {
        is Image -> clickThroughUrl
        is Video -> clickThroughUrl
        Hidden -> ""
    }

    /** The impression link reported when the ad is shown, if it has one. */
    fun adId(): String? = when (this) {
        is Image -> impressionUrl.ifBlank { null }
        is Video -> impressionUrl.ifBlank { null }
        Hidden -> null
    }
}

/** The caller's public address, as the IP look-up answers it ({"ip": "..."}). */
data class IpResponse(val ip: String)

/** The links of a VAST video ad. */
data class VideoResponse(val clickThroughLink: String, val mediaLink: String, val impressionLink: String)

/** Debug log of the ad module: each message is written to the device log when sent. */
class SessionCache {
    class Entry(val message: String) {
        fun send() {
            android.util.Log.i("EpomView", message)
        }
    }

    fun log(message: String): Entry = Entry(message)
}

/** Adds the caller's address to the request's URL as the "ip" query parameter. */
fun okhttp3.Request.Builder.withQuery(ip: String): okhttp3.Request.Builder {
    val request = build()
    return request.newBuilder().url(request.url.newBuilder().addQueryParameter("ip", ip).build())
}
